package com.melrobex.externalapi.google.pojos;

import java.util.ArrayList;

/**
 * Holds the response status, attribution and page token with the list of place results for one
 * search.
 */
public class ServiceSearchResponse {

	private String responseCode;
	private String responseText;
	private String poweredby;
	private String pagetoken;
	/**
	 * Starts as an empty list, so results can be added without a null check unless a setter passes
	 * null.
	 */
	private ArrayList<ServiceResult> placeSearchlst = new ArrayList<ServiceResult>();

	/**
	 * @return the placeSearchlst
	 */
	public ArrayList<ServiceResult> getPlaceSearchlst() {
		return placeSearchlst;
	}

	/**
	 * @param placeSearchlst
	 *            the placeSearchlst to set
	 */
	public void setPlaceSearchlst(ArrayList<ServiceResult> placeSearchlst) {
		this.placeSearchlst = placeSearchlst;
	}

	/**
	 * 
	 * @return poweredby
	 */
	public String getPoweredby() {
		return poweredby;
	}

	/**
	 * 
	 * @param poweredby
	 *            the poweredby to set
	 */
	public void setPoweredby(String poweredby) {
		this.poweredby = poweredby;
	}

	/**
	 * 
	 * @return pagetoken
	 */
	public String getPagetoken() {
		return pagetoken;
	}

	/**
	 * 
	 * @param pagetoken
	 *            the pagetoken to set
	 */
	public void setPagetoken(String pagetoken) {
		// Stored as given, with no CDATA wrapping, unlike the token held on ServiceResult.
		this.pagetoken = pagetoken;
	}

	/**
	 * @return the responseCode
	 */
	public String getResponseCode() {
		return responseCode;
	}

	/**
	 * @param responseCode
	 *            the responseCode to set
	 */
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * @return the responseText
	 */
	public String getResponseText() {
		return responseText;
	}

	/**
	 * @param responseText
	 *            the responseText to set
	 */
	public void setResponseText(String responseText) {
		this.responseText = responseText;
	}

}
