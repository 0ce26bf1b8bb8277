package com.melrobex.externalapi.common.helper;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByResponse;
import com.melrobex.externalapi.google.pojos.LocationInfo;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.shopzilla.pojos.Offer;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.util.Utility;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class will generate xml from Pojo class or Pojo object from xml by
 * invoking xstream API.
 * 
 * 
 */

public class XstreamParserHelper
{
	/**
	 * Getting the logger Instance.
	 */
	final Logger					log				= LoggerFactory
															.getLogger(XstreamParserHelper.class);

	/**
	 * Shared by every instance and built lazily under the class lock, so no thread sees it before
	 * it is configured.
	 */
	private static XStream	xstream			= null;

	/**
	 * To get the shared Xstream parser, created on first use.
	 * 
	 * @return the XStream parser
	 * @throws MelroBexExternalAPIException
	 *            com.melrobex.externalapi.common.exception exception
	 */

	private static synchronized XStream getXStreamParser() throws MelroBexExternalAPIException
	{
		try
		{
			// The permissions and aliases below are set only once; after that, every call returns
			// the same configured parser.
			if (xstream == null)
			{
				xstream = new XStream();
				// Restrict the types that may be created while reading XML.
				xstream.addPermission(NoTypePermission.NONE);
				// With NoTypePermission.NONE added first, reading XML can create only the types
				// allowed in the lines that follow. Any other type makes fromXML throw.
				xstream.addPermission(NullPermission.NULL);
				xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
				xstream.allowTypeHierarchy(Collection.class);
				xstream.allowTypeHierarchy(Map.class);
				xstream.allowTypes(new Class[] { String.class, Date.class, BigDecimal.class,
						BigInteger.class });
				// Allows every class under this package and its subpackages, so the response pojos
				// can be read back without naming each one.
				xstream.allowTypesByWildcard(new String[] { "com.melrobex.externalapi.**" });
				// Alias to FindNearByDetailsResultSet.
				xstream.alias("FindNearByDetailsResultSet", FindNearByIntactResponse.class);
				// Alias to FindNearByDetails.
				xstream.alias("FindNearByDetails", FindNearByResponse.class);
				// Alias to OnlineStores.
				xstream.alias("OnlineStores", OnlineStores.class);
				// Alias to Offer.
				xstream.alias("Offer", Offer.class);
				
				//implicit collections
				xstream.addImplicitCollection(FindNearByIntactResponse.class, "findNearByDetails");
				
				// Add alias for google service api
				xstream.alias("Result", ServiceResult.class);
				// Alias names must match the element names in the XML exactly, or fromXML fails
				// with an unknown-type error.
				xstream.alias("ServiceSearch", ServiceSearchResponse.class);
				//implicit collections
				xstream.addImplicitCollection(ServiceSearchResponse.class, "placeSearchlst");
				xstream.alias("LocationInfo", LocationInfo.class);

			}
		}
		catch (Exception exception)
		{
			// Wraps setup errors so callers only need to handle MelroBexExternalAPIException.
			throw new MelroBexExternalAPIException(exception);
		}
		return xstream;
	}

	/**
	 * To get the XML from the Java Object.
	 * 
	 * @param object
	 *            Object
	 * @return XML string
	 * @throws MelroBexExternalAPIException
	 *            com.melrobex.externalapi.common.exception exception
	 */
	public String produceXMlFromObject(Object object) throws MelroBexExternalAPIException
	{

		String outPutXml = "";
		XStream xstream = getXStreamParser();
		// Unlike parseXmlToObject, errors thrown while writing are not wrapped or logged here.
		outPutXml = xstream.toXML(object);
		// The cleaned string is returned, so the output may differ from the raw XStream XML.
		outPutXml = Utility.removeSpecialChars(outPutXml);
		return outPutXml;
	}

	/**
	 * To get the Object from XML String.
	 * 
	 * @param xml
	 *            String
	 * @return com.melrobex.externalapi.common.pojos object
	 * @throws MelroBexExternalAPIException
	 *            com.melrobex.externalapi.common.exception exception
	 */
	public Object parseXmlToObject(String xml) throws MelroBexExternalAPIException
	{
		log.info("In parseXmlToObject method");
		Object obj = null;
		try
		{
			XStream xstream = getXStreamParser();
			// The result is whatever root type the XML names; callers must cast it to the type
			// they expect.
			obj = xstream.fromXML(xml);
		}
		catch (ClassCastException exception)
		{
			log.error("In ClassCastException:", exception);
			throw new MelroBexExternalAPIException(exception);
		}
		catch (Exception exception)
		{
			log.error("In exception:", exception);
			throw new MelroBexExternalAPIException(exception);
		}
		return obj;
	}

	/**
	 * Main Method.
	 * 
	 * @param a
	 *            String array
	 * @throws MelroBexExternalAPIException
	 *            com.melrobex.externalapi.common.exception exception
	 */
	public static void main(String a[]) throws MelroBexExternalAPIException
	{

	}

}
