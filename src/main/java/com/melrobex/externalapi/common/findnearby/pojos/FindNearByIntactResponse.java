/*
 * Groups a find-nearby result: a FindNearByPartialResponse with summary values such as total
 * locations and lowest price, plus a list of FindNearByResponse details.
 */
package com.melrobex.externalapi.common.findnearby.pojos;

import java.util.ArrayList;

public class FindNearByIntactResponse {

	private FindNearByPartialResponse findNearByMetaData;

	/**
	 * The getter returns the same list instance it was given; nothing here copies it.
	 */
	private ArrayList<FindNearByResponse> findNearByDetails;

	public FindNearByPartialResponse getFindNearByMetaData() {
		return findNearByMetaData;
	}

	public void setFindNearByMetaData(
			FindNearByPartialResponse findNearByMetaData) {
		this.findNearByMetaData = findNearByMetaData;
	}

	public ArrayList<FindNearByResponse> getFindNearByDetails() {
		return findNearByDetails;
	}

	public void setFindNearByDetails(
			ArrayList<FindNearByResponse> findNearByDetails) {
		this.findNearByDetails = findNearByDetails;
	}

}
