/*
 * Parses a Retailigence find-nearby XML response with a StAX reader and turns it into either an
 * XML status or an object-based status. A single forward pass routes Page, NumLocations and
 * NearestResult text into shared meta data. It hands each Retailer, Location and Result element to
 * a child parser, which fills instance maps keyed by ID and a result list. getFindNearByDetails
 * then joins each result to its location and that location's retailer. Nothing here clears these
 * fields, so an instance carries what it parsed into any later call.
 */
package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByPartialResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByResponse;
import com.melrobex.externalapi.common.helper.XstreamParserHelper;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatus;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatusEmailTemplate;
import com.melrobex.externalapi.retailigence.pojos.Location;
import com.melrobex.externalapi.retailigence.pojos.Result;
import com.melrobex.externalapi.retailigence.pojos.Retailer;
import com.melrobex.externalapi.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * This class parses the XMl response, from Retailigence Providers for handling
 * external API Calls.
 */
public class RetailigenceXMLParser {

	/**
	 * Getting the logger Instance.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(RetailigenceXMLParser.class);
	/**
	 * Variable declaration for Result Result Set.
	 */
	private ArrayList<Result> resultResultSet = new ArrayList<Result>();

	/**
	 * Variable declaration for Retailer Map.
	 */
	private HashMap<String, Retailer> retailerMap = new HashMap<String, Retailer>();
	/**
	 * Variable declaration for Location Map.
	 */
	private HashMap<String, Location> locationMap = new HashMap<String, Location>();

	/**
	 * Variable declaration for findNearByMetaData
	 */
	private FindNearByPartialResponse findNearByMetaData = new FindNearByPartialResponse();
	
	/**
	 * Set only by findNearByRetailersInfo: either the no-records reply from
	 * Utility.formResponseXml or the XstreamParserHelper output.
	 */
	private String responseXML;
	
	/**
	 * The same object is returned by every findNearByRetailersInfo call on this instance; each
	 * call overwrites its flag and response XML.
	 */
	private ExternalAPIExecutionStatus externalAPIData = new ExternalAPIExecutionStatus();
	/**
	 * Returned by findNearByRetailersInfoEmailTemplate, which fills it with a result object rather
	 * than XML text.
	 */
	private ExternalAPIExecutionStatusEmailTemplate externalAPIDataEmailTemplate = new ExternalAPIExecutionStatusEmailTemplate();

	/**
	 * This method will parse the XML Response from the Retailigence provider
	 * for FindNearBy Call.
	 * 
	 * @param xml
	 *            the XML response.
	 * @return execution status with the response XML of the nearby details.
	 * @throws MelroBexExternalAPIException
	 *             The exception defined for the application.
	 */
	public ExternalAPIExecutionStatus findNearByRetailersInfo(byte[] xml) throws MelroBexExternalAPIException
	{

		LOG.info("In side method >>> findNearByRetailersInfo");

		// The result comes from one scan of the reader, then a join over the collected maps and
		// list; the caught stream and factory failures are rethrown as
		// MelroBexExternalAPIException.
		InputSource inputSource = null;
		XMLStreamReader streamReader = null;
		FindNearByIntactResponse findNearByDetailsResultSet = null;

		try
		{

			inputSource = Utility.getStream(xml);
			// Disable DTDs and external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Text split at entities comes as one event.
			inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
			streamReader = inputFactory.createXMLStreamReader(inputSource.getCharacterStream());

			// Each pass moves one event; the blocks below re-test the event type because a block
			// that read text has already moved the reader off the start tag.
			while (streamReader.hasNext())
			{
				streamReader.next();

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Page".equals(streamReader.getLocalName()))
				{

					// For <Page>2</Page> the next event is text "2"; an empty <Page/> gives
					// END_ELEMENT, so hasText is false and the page stays unset.
					streamReader.next();
					if (streamReader.hasText())
					{
						LOG.info("Nearest Retailer:::::::::::" + streamReader.getText());
						findNearByMetaData.setPage(streamReader.getText());
					}
				}

				// This count controls an early exit: returning here means no Retailer, Location or
				// Result element after NumLocations is read in this call.
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "NumLocations".equals(streamReader.getLocalName()))
				{

					streamReader.next();
					// Exact string match only, so a padded value such as " 0" goes on as a count
					// of locations; an empty element counts as 0.
					if (!streamReader.hasText() || "0".equals(streamReader.getText()))
					{
						LOG.info("No Products found");
						externalAPIData.setApiCallSuccessful(false);
						// The failure reply carries ApplicationConstants.NORECORDSFOUND; any maps
						// already filled stay as they are.
						responseXML = Utility.formResponseXml(ApplicationConstants.NORECORDSFOUND, "No Products Found.");
						externalAPIData.setResponseXML(responseXML);
						return externalAPIData;
					}

					LOG.info("Total Locations:::::::::::" + streamReader.getText());
					// A count of "12" is stored as "12 Stores".
					findNearByMetaData.setTotalLocations(streamReader.getText() + " Stores");
				}

				// The local-database flag is cleared only when NearestResult has text.
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "NearestResult".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					if (streamReader.hasText())
					{
						LOG.info("Nearest Retailer:::::::::::" + streamReader.getText());
						findNearByMetaData.setNearestRetailer(streamReader.getText());
						findNearByMetaData.setLocalDatabase(false);
					}
				}

				// Each child parser consumes events up to its own end tag and leaves the reader
				// there, so the main loop resumes after that element. The later name checks then
				// see the end tag's name and do not match.
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
				{

					if ("Retailer".equals(streamReader.getLocalName()))
					{
						parseChildRetailer(streamReader);
					}

					if ("Location".equals(streamReader.getLocalName()))
					{
						parseChildLocation(streamReader);
					}

					if ("Result".equals(streamReader.getLocalName()))
					{
						parseChildResult(streamReader);
					}
				}
			}

			// All three collections must be non-empty. For example, results and retailers with no
			// Location element still give the no-records reply.
			if (!locationMap.isEmpty() && !retailerMap.isEmpty() && !resultResultSet.isEmpty())
			{
				findNearByDetailsResultSet = getFindNearByDetails();
				XstreamParserHelper xstreamParserHelper = new XstreamParserHelper();
				// Serializes the joined object graph into the response XML that callers receive.
				responseXML = xstreamParserHelper.produceXMlFromObject(findNearByDetailsResultSet);
				externalAPIData.setApiCallSuccessful(true);
				externalAPIData.setResponseXML(responseXML);
			}
			else
			{
				LOG.info("No Products found");
				responseXML = Utility.formResponseXml(ApplicationConstants.NORECORDSFOUND, "No Products Found.");
				externalAPIData.setApiCallSuccessful(false);
				externalAPIData.setResponseXML(responseXML);
			}

		}
		catch (XMLStreamException e)
		{
			LOG.error("Exception occuurred in XMLStreamException findNearByRetailersInfo::", e);
			// Only these two failures are wrapped. A NumberFormatException from a child parser's
			// Double.valueOf, or an IllegalStateException from getText on a non-text event, passes
			// up unchanged.
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		catch (FactoryConfigurationError e)
		{
			LOG.error("Exception occuurred in FactoryConfigurationError findNearByRetailersInfo:::", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		LOG.info(" Exiting method >>> findNearByRetailersInfo");
		// Reached after either the success branch or the no-records branch; both have set the flag
		// and XML.
		return externalAPIData;
	}
	
	/**
	 * This method will parse the XML Response from the Retailigence provider
	 * for FindNearBy Call.
	 * 
	 * @param xml
	 *            the XML response.
	 * @return execution status holding the nearby details result set.
	 * @throws MelroBexExternalAPIException
	 *             The exception defined for the application.
	 */
	public ExternalAPIExecutionStatusEmailTemplate findNearByRetailersInfoEmailTemplate(byte[] xml) throws MelroBexExternalAPIException
	{

		// Runs the same scan and join as findNearByRetailersInfo. The differences: the location
		// count is stored without " Stores", the joined object is kept instead of serialized, and
		// every failure path carries a null result set.
		LOG.info("In side method >>> findNearByRetailersInfo");

		InputSource inputSource = null;
		XMLStreamReader streamReader = null;
		FindNearByIntactResponse findNearByDetailsResultSet = null;

		try
		{

			inputSource = Utility.getStream(xml);
			// Disable DTDs and external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			// Text split at entities comes as one event.
			inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
			streamReader = inputFactory.createXMLStreamReader(inputSource.getCharacterStream());

			while (streamReader.hasNext())
			{
				streamReader.next();

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Page".equals(streamReader.getLocalName()))
				{

					streamReader.next();
					if (streamReader.hasText())
					{
						LOG.info("Nearest Retailer:::::::::::" + streamReader.getText());
						findNearByMetaData.setPage(streamReader.getText());
					}
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "NumLocations".equals(streamReader.getLocalName()))
				{

					streamReader.next();
					if (!streamReader.hasText() || "0".equals(streamReader.getText()))
					{
						LOG.info("No Products found");
						externalAPIDataEmailTemplate.setApiCallSuccessful(false);
						// findNearByDetailsResultSet is still null here, so callers get a null
						// result set with the false flag.
						externalAPIDataEmailTemplate.setFindNearByResultSet(findNearByDetailsResultSet);
						return externalAPIDataEmailTemplate;
					}

					LOG.info("Total Locations:::::::::::" + streamReader.getText());
					// Stored as the raw text, e.g. "12".
					findNearByMetaData.setTotalLocations(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "NearestResult".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					if (streamReader.hasText())
					{
						LOG.info("Nearest Retailer:::::::::::" + streamReader.getText());
						findNearByMetaData.setNearestRetailer(streamReader.getText());
						findNearByMetaData.setLocalDatabase(false);
					}
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
				{

					if ("Retailer".equals(streamReader.getLocalName()))
					{
						parseChildRetailer(streamReader);
					}

					if ("Location".equals(streamReader.getLocalName()))
					{
						parseChildLocation(streamReader);
					}

					if ("Result".equals(streamReader.getLocalName()))
					{
						parseChildResult(streamReader);
					}
				}
			}

			if (!locationMap.isEmpty() && !retailerMap.isEmpty() && !resultResultSet.isEmpty())
			{
				// The joined object is handed over directly; no XML is produced on this path.
				findNearByDetailsResultSet = getFindNearByDetails();
				externalAPIDataEmailTemplate.setApiCallSuccessful(true);
				externalAPIDataEmailTemplate.setFindNearByResultSet(findNearByDetailsResultSet);
			}
			else
			{
				LOG.info("No Products found");
				externalAPIDataEmailTemplate.setApiCallSuccessful(false);
				// No join ran on this path, so the result set set here is null.
				externalAPIDataEmailTemplate.setFindNearByResultSet(findNearByDetailsResultSet);
			}

		}
		catch (XMLStreamException e)
		{
			LOG.error("Exception occuurred in XMLStreamException findNearByRetailersInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		catch (FactoryConfigurationError e)
		{
			LOG.error("Exception occuurred in FactoryConfigurationError findNearByRetailersInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		LOG.info(" Exiting method >>> findNearByRetailersInfo");
		return externalAPIDataEmailTemplate;
	}

	/**
	 * This method builds the FindNearBy Object from the parsed results,
	 * locations and retailers.
	 * 
	 * @return findNearByDetailsResultSet object with nearby meta data
	 *         information.
	 * @throws MelroBexExternalAPIException
	 *             The exception defined for the application.
	 */
	public FindNearByIntactResponse getFindNearByDetails() throws MelroBexExternalAPIException
	{

		// Builds one response entry per parsed Result, in the order left by the sort. A result
		// links to a Location through its location ID, and that Location links to a Retailer
		// through its retailer ID.
		LOG.info("In side method >>> getFindNearByDetails");

		FindNearByResponse nearByDetails = null;
		StringBuilder sbAddress = null;
		FindNearByIntactResponse findNearByDetailsResultSet = new FindNearByIntactResponse();
		String locationId = null;
		String retailID = null;
		Location location = null;
		Retailer retailer = null;
		ArrayList<FindNearByResponse> findNearByDetails = new ArrayList<FindNearByResponse>();

		if (!resultResultSet.isEmpty())
		{
			// Sorts the shared list in place, so the new order stays for any later call on this
			// instance.
			Collections.sort(resultResultSet, new SortRetailersByPrice());

			// The price of whichever result SortRetailersByPrice places first becomes the lowest
			// price; a null price there gives a null lowest price.
			if (null != resultResultSet.get(0).getProductprice())
			{
				findNearByMetaData.setLowestPrice(String.valueOf(resultResultSet.get(0).getProductprice()));
			}
			else
			{
				findNearByMetaData.setLowestPrice(null);
			}
		}

		for (Result result : resultResultSet)
		{

			nearByDetails = new FindNearByResponse();
			sbAddress = new StringBuilder();

			nearByDetails.setProductName(result.getProductName());

			// String.valueOf of a Double keeps Java's format: 19.99 gives "19.99" and 20 gives
			// "20.0".
			if (null != result.getProductprice())
			{
				nearByDetails.setProductPrice(String.valueOf(result.getProductprice()));
			}
			else
			{
				nearByDetails.setProductPrice(null);
			}
			nearByDetails.setRetailerUrl(result.getRetailerUrl());
			nearByDetails.setDistance(result.getDistance());
			nearByDetails.setImagePath(result.getImagePath());
			nearByDetails.setPoweredby("Retailigence");

			locationId = result.getLocationId();

			// A result with no location ID, or an ID with no parsed Location, gets no coordinates,
			// phone, address or retailer, but is still added.
			if (null != locationId && locationMap.containsKey(locationId))
			{

				location = locationMap.get(locationId);

				nearByDetails.setLatitude(location.getLatitude());
				nearByDetails.setLongitude(location.getLongitude());
				nearByDetails.setPhone(location.getPhone());

				// With Line1 "12 Main St", City "Springfield", State "IL" and ZIP "62701", the
				// address is "12 Main St,Springfield,IL,62701". With Line1 "N/A" and no ZIP it is
				// "Springfield,IL," with a trailing comma.
				if (null != location.getRetaileraddress1() && !location.getRetaileraddress1().equals("N/A"))
				{
					sbAddress.append(location.getRetaileraddress1() + ",");
				}

				if (null != location.getCity())
				{
					sbAddress.append(location.getCity() + ",");
				}
				if (null != location.getState())
				{
					sbAddress.append(location.getState() + ",");
				}

				if (null != location.getPostalCode())
				{
					sbAddress.append(location.getPostalCode());
				}

				nearByDetails.setAddress(sbAddress.toString());

				// The retailer is reached only through the location, never directly from the
				// result.
				retailID = location.getRetialerID();

				// A retailer ID with no Retailer element in the response leaves the name and ID out.
				if (retailID != null && retailerMap.containsKey(retailID))
				{

					retailer = retailerMap.get(retailID);
					nearByDetails.setRetailerName(retailer.getRetailerName());
					nearByDetails.setRetailerId(retailer.getRetailerId());
				}
			}

			findNearByDetails.add(nearByDetails);
			// The same list is set again on every pass; with no results it is never set, and only
			// meta data is attached.
			findNearByDetailsResultSet.setFindNearByDetails(findNearByDetails);
		}
		// Attaches the shared meta data object, including page, count, nearest retailer and lowest
		// price gathered during the scan.
		findNearByDetailsResultSet.setFindNearByMetaData(findNearByMetaData);

		LOG.info(" Exiting method >>> getFindNearByDetails");

		return findNearByDetailsResultSet;
	}

	/**
	 * This method reads the XML Response and sets the values to the Location
	 * POJO.
	 * 
	 * @param streamReader
	 *            XMLStreamReader
	 * @throws XMLStreamException
	 *             The Stream exception.
	 */
	public void parseChildLocation(XMLStreamReader streamReader) throws XMLStreamException
	{

		// The caller has the reader on a <Location> start tag. Events are consumed up to the
		// matching </Location>, and the location is stored under its ID. A later location with the
		// same ID replaces the earlier one, and a missing ID stores it under the null key.
		LOG.info("In side method >>> parseChildLocation");

		Location location = new Location();

		while (streamReader.hasNext())
		{
			streamReader.next();

			// End tags of child elements are skipped; only </Location> ends the parse.
			if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
			{
				if ("Location".equals(streamReader.getLocalName()))
				{

					locationMap.put(location.getLocationId(), location);
					LOG.info(" Exiting method >>> parseChildLocation");
					return;

				}
				continue;
			}

			if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
			{
				// This first check needs no type test, since the block is already on a start tag.
				// After next() the reader sits on text, so the later checks re-test the type and
				// do not fire on this pass.
				if ("ID".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// For an empty element the next event is END_ELEMENT, and getText throws
					// IllegalStateException.
					location.setLocationId(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "RetailerID".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					location.setRetialerID(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Latitude".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// Non-numeric text makes Double.valueOf throw NumberFormatException, which
					// leaves the calling method unwrapped.
					location.setLatitude(Double.valueOf(streamReader.getText()));
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Longitude".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					location.setLongitude(Double.valueOf(streamReader.getText()));
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Phone".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					location.setPhone(streamReader.getText());
				}

				// The inner loop runs until </Address>, reading Line1, City, State and ZIP with
				// the same advance-then-read pattern.
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Address".equals(streamReader.getLocalName()))
				{

					while (streamReader.hasNext())
					{

						streamReader.next();

						if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
						{
							if ("Address".equals(streamReader.getLocalName()))
							{

								break;

							}
							continue;
						}

						if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
						{

							if ("Line1".equals(streamReader.getLocalName()))
							{
								streamReader.next();
								location.setRetaileraddress1(streamReader.getText());
							}

							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "City".equals(streamReader.getLocalName()))
							{
								streamReader.next();
								location.setCity(streamReader.getText());
							}

							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "State".equals(streamReader.getLocalName()))
							{
								streamReader.next();
								location.setState(streamReader.getText());
							}

							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "ZIP".equals(streamReader.getLocalName()))
							{
								streamReader.next();
								location.setPostalCode(streamReader.getText());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method reads the XML Response and sets the values to the Result POJO
	 * 
	 * @param streamReader
	 *            XMLStreamReader
	 * @throws XMLStreamException
	 *             The Stream exception.
	 */
	public void parseChildResult(XMLStreamReader streamReader) throws XMLStreamException
	{

		// The caller has the reader on a <Result> start tag; each Result is appended to the list
		// when its end tag is reached, so duplicates are kept.
		LOG.info("In side method >>> parseChildResult");

		Result result = new Result();

		while (streamReader.hasNext())
		{
			streamReader.next();

			if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
			{
				if ("Result".equals(streamReader.getLocalName()))
				{

					resultResultSet.add(result);
					LOG.info(" Exiting method >>> parseChildResult");
					return;

				}
				continue;
			}

			if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
			{

				if ("ID".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					result.setProductId(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Name".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// The token has no regex metacharacters, so replaceAll acts as a literal
					// replace: "A uniqueRSTDFasw B" becomes "A & B".
					result.setProductName(streamReader.getText().replaceAll("uniqueRSTDFasw", "&"));
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "ImageSmall".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					result.setImagePath(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Price".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// A non-numeric Price throws NumberFormatException through to the caller.
					result.setProductprice(Double.valueOf(streamReader.getText()));
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "LocationID".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// This value is the key later looked up in locationMap.
					result.setLocationId(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Distance".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					result.setDistance(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "URL".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					result.setRetailerUrl(streamReader.getText());
				}
			}
		}
	}

	/**
	 * This method reads the XML Response and sets the values to the Retailer
	 * POJO
	 * 
	 * @param streamReader
	 *            XMLStreamReader
	 * @throws XMLStreamException
	 *             The Stream exception.
	 */
	public void parseChildRetailer(XMLStreamReader streamReader) throws XMLStreamException
	{

		// The caller has the reader on a <Retailer> start tag. The retailer is stored under its ID
		// at </Retailer>; a repeated ID replaces the earlier entry.
		LOG.info("In side method >>> parseChildRetailer");

		Retailer retailer = new Retailer();

		while (streamReader.hasNext())
		{
			streamReader.next();

			if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
			{
				if ("Retailer".equals(streamReader.getLocalName()))
				{

					retailerMap.put(retailer.getRetailerId(), retailer);
					LOG.info(" Exiting method >>> parseChildRetailer");
					return;

				}
				continue;
			}

			if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
			{

				if ("ID".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					retailer.setRetailerId(streamReader.getText());
				}

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Name".equals(streamReader.getLocalName()))
				{
					streamReader.next();
					// The token is turned back into "&" the same way as in result names.
					retailer.setRetailerName(streamReader.getText().replaceAll("uniqueRSTDFasw", "&"));
				}
			}
		}
	}
}
