/*
 * Pulls the address, formatted phone number and URL out of a Google XML response with a StAX
 * reader, stores them on one LocationInfo and returns that object serialised to XML by
 * XstreamParserHelper. The scan walks start elements in document order and stops at the first url
 * element, so fields placed after it are never read. Malformed XML, or a StAX factory that cannot
 * be created, is logged and rethrown as MelroBexExternalAPIException carrying only the original
 * message.
 */
package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.helper.XstreamParserHelper;
import com.melrobex.externalapi.google.pojos.LocationInfo;
import com.melrobex.externalapi.util.Utility;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class GoogleLocationInfoParser {
	/** LOG object. */
	private static final Logger LOG = LoggerFactory.getLogger(GoogleLocationInfoParser.class);

	/**
	 * Created once per parser and never reset, so a second call on the same instance starts from
	 * the first call's values and keeps any field the new response lacks.
	 */
	private LocationInfo locationInfo = new LocationInfo();
	
	/**
	 * This method will parse the responseXMl from google
	 *
	 * @param responseXML
	 * @return XML built from the parsed location info
	 * @throws MelroBexExternalAPIException
	 *             the exception
	 */
	public String findLocationInfo(byte[] responseXML) throws MelroBexExternalAPIException {

		LOG.info("In side method >>> onlineStoresInfo");
		String responsexml = null;
		InputSource inputSource = null;
		XstreamParserHelper xstreamParserHelper = new XstreamParserHelper();
		try {
			inputSource = Utility.getStream(responseXML);
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// DTDs and external entities are switched off, so the reader loads nothing from
			// outside the response itself.
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader streamReader = inputFactory
					.createXMLStreamReader(inputSource.getCharacterStream());
			while (streamReader.hasNext()) {
				streamReader.next();
				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT) {
					if ("formatted_address".equals(streamReader.getLocalName())) {
						// Reads the element's whole text, empty or split at entities, and leaves the
						// reader on its end tag.
						locationInfo.setAddress(streamReader.getElementText());
					}
					// The event type is checked again because getElementText above has moved the
					// reader to the end tag, so one event can match at most one name.
					if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT
							&& "formatted_phone_number".equals(streamReader.getLocalName())) {
						locationInfo.setFormatted_phone_number(streamReader.getElementText());
					}
					if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT
							&& "url".equals(streamReader.getLocalName())) {
						locationInfo.setUrl(streamReader.getElementText());
						// Ends the scan at the first url; an address or phone element repeated
						// before it overwrites the earlier value, so the last one wins.
						break;
					}
				}
			}
		} catch (XMLStreamException e) {
			LOG.error("Exception occuurred in XMLStreamException onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		} catch (FactoryConfigurationError e) {
			LOG.error("Exception occuurred in FactoryConfigurationError onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		
		if(locationInfo!=null){
			responsexml=xstreamParserHelper.produceXMlFromObject(locationInfo);
		}

		return responsexml;
	}

}
