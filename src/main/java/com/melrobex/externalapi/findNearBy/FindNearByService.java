package com.melrobex.externalapi.findNearBy;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByRequest;
import com.melrobex.externalapi.common.pojos.ExternalAPIErrorLog;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;

/**
 * Interface for processFindNearByRequest
 * 
 * 
 */
public interface FindNearByService
{
	/**
	 * To processFindNearByRequest
	 * 
	 * @param externalAPIInformation
	 *            as input.
	 * @param findNearByRequest
	 *            as input.
	 * @return string.
	 */
	String processFindNearByRequest(ExternalAPIInformation externalAPIInformation,
			FindNearByRequest findNearByRequest);

	/**
	 * To processFindNearByRequest to access in EmailTemplate
	 * 
	 * @param externalAPIInformation
	 *            as input.
	 * @param findNearByRequest
	 *            as input.
	 * @return FindNearByIntactResponse.
	 * @throws MelroBexExternalAPIException
	 *             exception.
	 */
	FindNearByIntactResponse processFindNearByRequestEmailTemplate(
			ExternalAPIInformation externalAPIInformation, FindNearByRequest findNearByRequest)
			throws MelroBexExternalAPIException;

	/**
	 * To getResponsecode.
	 * 
	 * @return int response code.
	 */
	public int getResponsecode();

	/**
	 * To getExternalAPIErrors.
	 * 
	 * @return ExternalAPIErrorLog.
	 */
	public ExternalAPIErrorLog getExternalAPIErrors();
	
	/**
	 * To getapiURL.
	 * 
	 * @return string.
	 */
	public String getApiURL();
}
