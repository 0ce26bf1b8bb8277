/*
 * Hands raw response text to a parser and returns the parser's result unchanged. Each method turns
 * the string into bytes with the platform default charset, builds a fresh GooglePlaceAPIParser or
 * GoogleLocationInfoParser, and calls it once. A parser failure is rethrown as a new
 * MelroBexExternalAPIException carrying the parser's message. Apart from the static logger,
 * nothing is kept between calls, so the methods can be called in any order.
 */
package com.melrobex.externalapi.google.service;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.parser.GoogleLocationInfoParser;
import com.melrobex.externalapi.parser.GooglePlaceAPIParser;
import com.melrobex.externalapi.shopzilla.service.ShopzillaServiceImpl;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleserviceImpl implements GoogleService {
	
	private static final Logger LOG = LoggerFactory.getLogger(ShopzillaServiceImpl.class);

	@Override
	public ServiceSearchResponse findPlace(String response,  double lat, double lng) throws MelroBexExternalAPIException{
	

		LOG.info("In side method >>> findPlace");
		GooglePlaceAPIParser googlePlaceAPIParser = new GooglePlaceAPIParser();
		ServiceSearchResponse serviceSearchResponseObj = null;

		try {
			// The latitude and longitude are passed through untouched; a null response fails with
			// NullPointerException at getBytes, before the parser runs, and that exception is not
			// caught here.
			serviceSearchResponseObj =	googlePlaceAPIParser.findplaces(response.getBytes(),lat,lng);						
		} catch (MelroBexExternalAPIException e) {
			throw new MelroBexExternalAPIException(e.getMessage());
		}

		return serviceSearchResponseObj;

	}

	@Override
	public String getLocationInfo( String response) throws MelroBexExternalAPIException{
	

		LOG.info("In side method >>> getLocationInfo");
		GoogleLocationInfoParser googleLocationAPIParser = new GoogleLocationInfoParser();
		String responseXML = null;


		try {
			// The parser's string is returned as is, with no location or coordinates involved.
			responseXML = googleLocationAPIParser.findLocationInfo(response.getBytes());						
		} catch (MelroBexExternalAPIException e) {
			throw new MelroBexExternalAPIException(e.getMessage());
		}

		return responseXML;
	}

	@Override
	public ArrayList<ServiceResult> findPlaceForWeb(String response, double lat,
			double lng) throws MelroBexExternalAPIException {
		

		// The log text reads "findPlace" here, so log lines from both place methods look the same.
		LOG.info("In side method >>> findPlace");
		GooglePlaceAPIParser googlePlaceAPIParser = new GooglePlaceAPIParser();
		ArrayList<ServiceResult> locationDetailslst = null;
		

		try {
			// The same parser class as findPlace is used, but its list-returning entry point
			// yields ServiceResult items instead of a ServiceSearchResponse.
			locationDetailslst =	googlePlaceAPIParser.findplacesForWeb(response.getBytes(),lat,lng);						
		} catch (MelroBexExternalAPIException e) {
			throw new MelroBexExternalAPIException(e.getMessage());
		}

		return locationDetailslst;
	}

	
}
