package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.shopzilla.pojos.Offer;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresMetaData;
import com.melrobex.externalapi.util.Utility;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * This class parses the response XML from the Shopzilla provider.
 */
public class ShopzillaXMLParser {
	
	/** The Logger object to capture the ShopzillaXMLParser class execution 
	 * so that if any exception occurs it will be captured.*/

	private static final Logger LOG = LoggerFactory.	getLogger(ShopzillaXMLParser.class);

	/**
	 * List of the parsed online store offers.
	 */
	private List<Offer> onlineStores = new ArrayList<Offer>();
	
	/**
	 * Variable declaration for the online stores meta data.
	 */
	private OnlineStoresMetaData onlineStoresMetaData = new OnlineStoresMetaData();
	
	/**
	 * Variable declaration for the online stores result.
	 */
	private OnlineStores onlineStoreInfo = new OnlineStores();

	/**
	 * Taken from the first attribute of the Offers element, whatever that attribute is named.
	 */
	private int includedResults;
	
	private String totalStores;
	
	/**
	 * Never read or written by the methods here.
	 */
	private Integer finalOnlineSize = 0;
	
	/**
	 * This method will parse the XML Response from the Shopzilla provider for
	 * Online Stores Call.
	 * 
	 * @param xml
	 *            the XML response.
	 * @param pageSize
	 * 			  the number of results requested per page
	 * @return online stores with offers and meta data, or null if no offers
	 *         were included.
	 * @throws MelroBexExternalAPIException
	 *             The Exception defined for the application.
	 */
	public OnlineStores onlineStoresInfo(byte[] xml, int pageSize) throws MelroBexExternalAPIException {
		LOG.info("In side method >>> onlineStoresInfo");
		InputSource inputSource = null;
		XMLStreamReader streamReader = null;

		try {
			inputSource = Utility.getStream(xml);
			// Disable DTDs and external entities
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			streamReader = inputFactory.createXMLStreamReader(inputSource.getCharacterStream());
			while (streamReader.hasNext()) {
				streamReader.next();

				if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "Offers".equals(streamReader.getLocalName())) {
					// Attribute index 0 is assumed to be the included count; a non-numeric value
					// throws NumberFormatException.
					includedResults = Integer.valueOf(streamReader.getAttributeValue(0));

					// A full page means more results may exist, so the next page flag is set to 1.
					if(includedResults == pageSize)
					{
						onlineStoresMetaData.setNextPage(1);
					}
					else
					{
						onlineStoresMetaData.setNextPage(0);
					}
					
					if(includedResults == 0)
					{
						// Null and not an empty OnlineStores is the signal for no offers, and
						// callers must check for it.
						return null;
					}
					
					parseChildOffers(streamReader, pageSize);
				}
			}

		} catch (XMLStreamException e) {
			LOG.error("Exception occuurred in XMLStreamException onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		} catch (FactoryConfigurationError e) {
			LOG.error("Exception occuurred in FactoryConfigurationError onlineStoresInfo:", e);
			throw new MelroBexExternalAPIException(e.getMessage());
		}
		LOG.info(" Exiting method >>> onlineStoresInfo");
		return onlineStoreInfo;
	}
	
	/**
	 * This method reads the XML Response and sets the values to the Offers
	 * POJO.
	 * 
	 * @param streamReader
	 *            XMLStreamReader
	 * @param pageSize
	 *            the number of results requested per page
	 * @throws XMLStreamException
	 *             The Stream exception.
	 */
	@SuppressWarnings("null")
	public void parseChildOffers(XMLStreamReader streamReader, int pageSize) throws XMLStreamException
	{
		LOG.info("In side method >>> parseChildOffers");
		Offer offer = null;
		int onlineStoresListSize = 0;
		
		while (streamReader.hasNext())
		{
			streamReader.next();

			if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
			{
				if ("Offers".equals(streamReader.getLocalName()))
				{
					// A full page holds one extra offer, which is dropped
					if(includedResults == pageSize && onlineStores.size() == pageSize)
					{
						// Removing the last kept offer leaves pageSize - 1 entries, for example 10
						// kept out of 10 becomes 9.
						onlineStoresListSize = onlineStores.size();
						onlineStores.remove(onlineStoresListSize - 1);
					}
					
					onlineStoreInfo.setOffers(onlineStores);
					// The total shown is the number of unique offers kept, not the count the
					// provider reported.
					onlineStoresMetaData.setTotalStores(String.valueOf(onlineStores.size()));
					break;
				}
				continue;
			}

			if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
			{
				if("PriceSet".equals(streamReader.getLocalName()))
				{
					while(streamReader.hasNext())
					{
						streamReader.next();
						if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
						{
							if ("PriceSet".equals(streamReader.getLocalName()))
							{
								// The metadata object is only attached to the result when a
								// PriceSet element closes.
								onlineStoreInfo.setOnlineStoresMetaData(onlineStoresMetaData);
								break;
							}
							continue;
						}
						
						if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "minPrice".equals(streamReader.getLocalName()))
						{
							streamReader.next();
							onlineStoresMetaData.setMinPrice(streamReader.getText());
						}
						
					}
				}
				
				else if("Offer".equals(streamReader.getLocalName()))
				{
					offer = new Offer();
					int flag = 1;
					while(streamReader.hasNext())
					{
						streamReader.next();
						
						if (streamReader.getEventType() == XMLStreamConstants.END_ELEMENT)
						{
							if ("Offer".equals(streamReader.getLocalName()))
							{
								//Loop to avoid duplication of stores
								offer.setPoweredBy("Shopzilla");
								for(int i = 0; i < onlineStores.size(); i++)
								{
									// Two offers count as duplicates when merchant name and sale
									// price text both match, a missing one matching only another
									// missing one.
									if(StringUtils.equals(onlineStores.get(i).getMerchantName(), offer.getMerchantName()) && StringUtils.equals(onlineStores.get(i).getSalePrice(), offer.getSalePrice()))
									{
										flag = 0;
									}
								}
								if(flag == 1)
								{
									onlineStores.add(offer);
								}
								break;
							}
							continue;
						}
						if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
						{
							
							// Each text is read whole, empty or split at entities, which leaves the
							// reader on the element's end tag. The links, read from CDATA, are
							// unescaped once, and "&" comes back from the token of the e-mail path.
							if ("url".equals(streamReader.getLocalName()))
							{
								offer.setUrl(StringEscapeUtils.unescapeXml(streamReader.getElementText()).replaceAll("uniqueRSTDFasw", "&"));
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "price".equals(streamReader.getLocalName()))
							{
								offer.setSalePrice(streamReader.getElementText());
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "originalPrice".equals(streamReader.getLocalName()))
							{
								offer.setOriginalPrice(streamReader.getElementText());
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "merchantName".equals(streamReader.getLocalName()))
							{
								offer.setMerchantName(streamReader.getElementText().replaceAll("uniqueRSTDFasw", "&"));
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT)
							{
								if("merchantLogoUrl".equals(streamReader.getLocalName()))
								{
									streamReader.next();
									if(streamReader.hasText())
									{
										offer.setMerchantLogoUrl(StringEscapeUtils.unescapeXml(streamReader.getText()).replaceAll("uniqueRSTDFasw", "&"));
									}
									else
									{
										// An empty logo element is stored as "N/A".
										offer.setMerchantLogoUrl("N/A");
									}
								}
							}
							else if (null == offer.getMerchantLogoUrl())
							{
								// Reached when an earlier branch on this event already read its
								// element, so the logo becomes "N/A" unless one was read before,
								// and is overwritten later only if a logo element follows.
								offer.setMerchantLogoUrl("N/A");
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "stock".equals(streamReader.getLocalName()))
							{
								offer.setStock(streamReader.getElementText());
							}
							
							if (streamReader.getEventType() == XMLStreamConstants.START_ELEMENT && "shipAmount".equals(streamReader.getLocalName()))
							{
								offer.setShipAmount(streamReader.getElementText());
							}
						}
					}
				}
			}
		}
	}	
}
