/*
 * Declares three operations: two turn a response string and a latitude and longitude into either a
 * search response or a list of results, and one turns a response string into a
 * location-information string, each able to fail with MelroBexExternalAPIException.
 */
package com.melrobex.externalapi.google.service;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;

import java.util.ArrayList;

public interface GoogleService {

	public ServiceSearchResponse findPlace( String response,  double lat, double lng) throws MelroBexExternalAPIException;
	
	public String getLocationInfo( String json) throws MelroBexExternalAPIException;
	
	public ArrayList<ServiceResult> findPlaceForWeb(String response,double lat, double lng) throws MelroBexExternalAPIException;
}
