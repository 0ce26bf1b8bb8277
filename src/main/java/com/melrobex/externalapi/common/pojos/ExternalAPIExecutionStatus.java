/*
 * Carries one vendor call's outcome: a success flag and the response XML, which
 * FindNearByServiceImpl returns only when the flag is true.
 */
package com.melrobex.externalapi.common.pojos;

/**
 *	POJO for the API status after the API's are executed
 *
 */
public class ExternalAPIExecutionStatus {
	
	
	/**
	 * Defaults to false, so a status no parser has filled in counts as unsuccessful.
	 */
	private boolean apiCallSuccessful;
	private String responseXML;
	
	public boolean isApiCallSuccessful() {
		return apiCallSuccessful;
	}
	
	public void setApiCallSuccessful(boolean apiCallSuccessful) {
		this.apiCallSuccessful = apiCallSuccessful;
	}

	
	public String getResponseXML() {
		return responseXML;
	}

	
	public void setResponseXML(String responseXML) {
		this.responseXML = responseXML;
	}

}
