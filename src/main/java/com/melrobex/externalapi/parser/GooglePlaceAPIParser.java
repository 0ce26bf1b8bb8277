/*
 * Turns a Google Places XML search response into ServiceResult entries, each holding name,
 * vicinity address, coordinates, reference and a great-circle distance in miles from a
 * caller-given source point. findplaces and findplacesForWeb read the status element, then hand
 * the following start elements to parseChildResult, which consumes one result and appends it to a
 * list kept on the instance. That list is sorted with SortRetailersByDist. findplaces wraps it
 * with the page token in a ServiceSearchResponse, while findplacesForWeb returns the list itself.
 */
package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * The Class GooglePlaceAPIParser.
 */
public class GooglePlaceAPIParser {
	/** LOG object. */
	private static final Logger LOG = LoggerFactory.getLogger(RetailigenceXMLParser.class);

	/**
	 * Filled only by parseChildResult and never cleared, so each call on the same instance adds to
	 * earlier calls' results, and every method sorts and returns the whole list.
	 */
	private ArrayList<ServiceResult> PlaceSearchResponselst = new ArrayList<ServiceResult>();

	/** Instance variable for responseXML */
	private String responseXML;

	/**
	 * This method will parse the responseXMl from google
	 *
	 * @param responseXML
	 * @return the parsed places sorted by distance, or null when google returns ZERO_RESULTS
	 * @throws MelroBexExternalAPIException
	 *             the exception
	 */
	public ServiceSearchResponse findplaces(byte[] responseXML, double sourcelat, double sourcelong)
			throws MelroBexExternalAPIException {

		LOG.info("In side method >>> onlineStoresInfo");
		String apistatus = "";
		InputSource inputSource = null;
		ServiceSearchResponse placeSearchResultSet = new ServiceSearchResponse();
		try {
			inputSource = Utility.getStream(responseXML);
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Text split at entities comes as one event.
			inputFactory.setProperty(XMLInputFactory.IS_COALESCING, true);
			XMLStreamReader streamReader = inputFactory
					.createXMLStreamReader(inputSource.getCharacterStream());
			while (streamReader.hasNext()) {
				streamReader.next();
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {

					if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {
						if ("status".equals(streamReader.getLocalName())) {
							// One next() lands on the status text, which coalescing delivers as a
							// single event.
							streamReader.next();
							apistatus=streamReader.getText();
						}
						else if("next_page_token".equals(streamReader.getLocalName())) {
							streamReader.next();
							// An empty next_page_token element puts the reader straight on its end
							// tag, which has no text, so the token becomes "N/A".
							if(streamReader.hasText()){
								placeSearchResultSet.setPagetoken(streamReader.getText());
							}
							else{
								placeSearchResultSet.setPagetoken("N/A");
							}
							
						}
						else{
							// Any other start element goes to parseChildResult only once status
							// reads OK; before status is read apistatus is empty and the element
							// is ignored.
							if(apistatus.equals("OK")){
								parseChildResult(streamReader,sourcelat,sourcelong);
							}
							else if(apistatus.equals("ZERO_RESULTS")){
								// ZERO_RESULTS ends the parse at the first such start element
								// after status, before any result is read.
								return null;
							}
						}
					}
				}
			}
			// Covers a ZERO_RESULTS status with no later start element, where the in-loop return
			// never runs.
			if (apistatus.equals("ZERO_RESULTS")) {
				return null;
			}
			// With an empty list the response carries no place list, only the page token if one
			// was read.
			if (!PlaceSearchResponselst.isEmpty()) {
				Collections.sort(PlaceSearchResponselst, new SortRetailersByDist());
				placeSearchResultSet.setPlaceSearchlst(PlaceSearchResponselst);
			}
		} catch (XMLStreamException e) {
			LOG.error("Exception occuurred in XMLStreamException onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		} catch (FactoryConfigurationError e) {
			LOG.error("Exception occuurred in FactoryConfigurationError onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		
		LOG.info(" Exiting method >>> onlineStoresInfo");

		return placeSearchResultSet;

	}

	/**
	 * Haversine formula: a is the squared half-chord between the points, c the central angle in
	 * radians, scaled by an earth radius in miles and rounded to at most two decimals.
	 */
	public static double distFrom(double lat1, double lng1, double lat2, double lng2)
			throws MelroBexExternalAPIException {
		String dist = null;
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		double earthRadius = 3958.75;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);

		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Example: two points one degree of latitude apart on one meridian give dLat ≈ 0.0174533
		// and c ≈ 0.0174533, so 3958.75 × c ≈ 69.0933, which "#.##" turns into 69.09.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		// The "#.##" pattern takes the root locale's decimal point, which Double.valueOf reads.
		dist=df.format(earthRadius * c);
		return Double.valueOf(dist); // output distance, in MILES
	}

	/* Reads one result element and adds it, with its distance from the source point, to the list. */
	private void parseChildResult(XMLStreamReader xmlStreamReader,double sourcelat,double sourcelong) throws XMLStreamException,
			MelroBexExternalAPIException {

		final String methodName = "parseChildLocation";

		LOG.info("In side method >>> " + methodName);
		// One ServiceResult per call; the loop runs up to the next result end tag, so the caller's
		// reader resumes just after that result, and if the stream ends first nothing is added.
		ServiceResult placeSearchResponse = new ServiceResult();

		while (xmlStreamReader.hasNext()) {
			xmlStreamReader.next();
			if (xmlStreamReader.getEventType() == XMLStreamConstants.END_ELEMENT) {
				if ("result".equals(xmlStreamReader.getLocalName())) {
					// Distance is computed only when the result closes, after its lat and lng have
					// been read, with the source point as the first pair.
					placeSearchResponse.setDistance(distFrom(sourcelat,sourcelong, Double.valueOf(placeSearchResponse.getLat()), Double.valueOf(placeSearchResponse.getLng())) );
					PlaceSearchResponselst.add(placeSearchResponse);
					LOG.info(" Exiting method >>> " + methodName);
					return;

				}

			} else if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {
				if ("name".equals(xmlStreamReader.getLocalName())) {
					// After next(), an empty element leaves the reader on its end tag, where
					// hasText is false, so the field gets "N/A"; a repeated tag overwrites, last
					// one wins.
					xmlStreamReader.next();
					
					if(xmlStreamReader.hasText()){
						placeSearchResponse.setName(xmlStreamReader.getText());
					}
					else{
						placeSearchResponse.setName("N/A");
					}
					
				}
				// Re-checked because a branch above may have moved the reader off the start tag.
				if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT
						&& "vicinity".equals(xmlStreamReader.getLocalName())) {
					xmlStreamReader.next();
					
					if(xmlStreamReader.hasText()){
						placeSearchResponse.setAddress(xmlStreamReader.getText());
					}
					else{
						placeSearchResponse.setAddress("N/A");
					}
				}
				
				if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT
						&& "location".equals(xmlStreamReader.getLocalName())) {

					// Reads only the lat and lng nested in location and stops at its end tag; lat
					// or lng tags elsewhere in the result match none of the outer checks.
					while (xmlStreamReader.hasNext()) {
						xmlStreamReader.next();
						if (xmlStreamReader.getEventType() == XMLStreamConstants.END_ELEMENT) {
							if ("location".equals(xmlStreamReader.getLocalName())) {
							break;
							}
							
						}

						else if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {
							if ("lat".equals(xmlStreamReader.getLocalName())) {
								xmlStreamReader.next();
								
								if(xmlStreamReader.hasText()){
									placeSearchResponse.setLat(xmlStreamReader.getText());
								}
								else{
									placeSearchResponse.setLat("N/A");
								}
							}
							if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT
									&& "lng".equals(xmlStreamReader.getLocalName())) {
								xmlStreamReader.next();
								
								if(xmlStreamReader.hasText()){
									placeSearchResponse.setLng(xmlStreamReader.getText());
								}
								else{
									placeSearchResponse.setLng("N/A");
								}
							}
						}
					}

				}
				if (xmlStreamReader.getEventType() == XMLStreamConstants.START_ELEMENT
						&& "reference".equals(xmlStreamReader.getLocalName())) {
					xmlStreamReader.next();
					
					if(xmlStreamReader.hasText()){
						placeSearchResponse.setReference(xmlStreamReader.getText());
					}
					else{
						placeSearchResponse.setReference("N/A");
					}
				}
				

			}
		}
	}
	
	/**
	 * Same scan as findplaces without page-token handling; returns the instance's own list rather
	 * than a copy, so a later call on this parser changes a list the caller already holds.
	 */
	public ArrayList<ServiceResult> findplacesForWeb(byte[] responseXML, double sourcelat, double sourcelong)
			throws MelroBexExternalAPIException {

		LOG.info("In side method >>> onlineStoresInfo");
		String apistatus = "";
		InputSource inputSource = null;
		ServiceSearchResponse placeSearchResultSet = new ServiceSearchResponse();
		try {
			inputSource = Utility.getStream(responseXML);
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Text split at entities comes as one event.
			inputFactory.setProperty(XMLInputFactory.IS_COALESCING, true);
			XMLStreamReader streamReader = inputFactory
					.createXMLStreamReader(inputSource.getCharacterStream());
			while (streamReader.hasNext()) {
				streamReader.next();
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {

					if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {
						if ("status".equals(streamReader.getLocalName())) {
							streamReader.next();
							apistatus=streamReader.getText();
						}
						
						// Runs in the same iteration as the status read: with status OK,
						// parseChildResult starts from the status text and reads through the first
						// result, and each later start element triggers another call.
						if(apistatus.equals("OK")){
							parseChildResult(streamReader,sourcelat,sourcelong);
						}
						else if(apistatus.equals("ZERO_RESULTS")){
							// ZERO_RESULTS returns null right after the status text is read.
							return null;
						}
						}
				}
			}
			if (!PlaceSearchResponselst.isEmpty()) {
				Collections.sort(PlaceSearchResponselst, new SortRetailersByDist());
				placeSearchResultSet.setPoweredby("powered by Google");
				placeSearchResultSet.setPlaceSearchlst(PlaceSearchResponselst);
			}
		} catch (XMLStreamException e) {
			LOG.error("Exception occuurred in XMLStreamException onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		} catch (FactoryConfigurationError e) {
			LOG.error("Exception occuurred in FactoryConfigurationError onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		
		LOG.info(" Exiting method >>> onlineStoresInfo");

		// With a status other than OK or ZERO_RESULTS the list comes back without new entries
		// rather than null.
		return PlaceSearchResponselst;

	}

}
