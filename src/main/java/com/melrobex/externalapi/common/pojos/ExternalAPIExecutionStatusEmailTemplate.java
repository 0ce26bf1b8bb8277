/*
 * Carries a vendor call's success flag with the parsed result set, which the email-template path
 * returns as an object instead of as XML.
 */
package com.melrobex.externalapi.common.pojos;

import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;

/**
 *	POJO for the API status after the API's are executed
 *
 */
public class ExternalAPIExecutionStatusEmailTemplate{
	
	
	private boolean apiCallSuccessful;
	/**
	 * Null until a parser supplies this object, so the email-template path returns null when no
	 * vendor response was parsed.
	 */
	private FindNearByIntactResponse findNearByResultSet;
	
	public boolean isApiCallSuccessful() {
		return apiCallSuccessful;
	}
	
	public void setApiCallSuccessful(boolean apiCallSuccessful) {
		this.apiCallSuccessful = apiCallSuccessful;
	}

	
	public FindNearByIntactResponse getFindNearByResultSet() {
		return findNearByResultSet;
	}

	
	public void setFindNearByResultSet(FindNearByIntactResponse findNearByIntactResponse) {
		this.findNearByResultSet = findNearByIntactResponse;
	}

}
