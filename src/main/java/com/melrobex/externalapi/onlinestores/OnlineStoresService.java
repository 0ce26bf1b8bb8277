package com.melrobex.externalapi.onlinestores;

import com.melrobex.externalapi.common.pojos.ExternalAPIErrorLog;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresRequest;

/**
 * This interface contains the service methods for
 * OnlineStores
 *
 */

public interface OnlineStoresService {
	
	/**
	 * This method calls the external vendor APIs to get the Online Store details.
	 * 
	 * @param onlineStoresRequest
	 * @return the Online Store details as XML
	 */
	public String onlineStoresInfo(ExternalAPIInformation externalAPIInformation,OnlineStoresRequest onlineStoresRequest);
	
	/**
	 * This method calls the external vendor APIs to get the Online Store details for Email template.
	 * 
	 * @param onlineStoresRequest
	 * @return the Online Store details
	 */
	public OnlineStores onlineStoresInfoEmailTemplate(ExternalAPIInformation externalAPIInformation,OnlineStoresRequest onlineStoresRequest);
	
	/**
	 * The getters below return state from the most recent call on this instance; read them right
	 * after the call, on the same thread.
	 */
	public int getResponseCode();
	public ExternalAPIErrorLog getExternalAPIErrors();
	/**
	 * Null until a successful Shopzilla parse has stored a value.
	 */
	public String getNumberOfStores();
	public String getMinimumPrice();
}
