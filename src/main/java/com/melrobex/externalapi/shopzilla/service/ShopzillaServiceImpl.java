package com.melrobex.externalapi.shopzilla.service;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.parser.ShopzillaXMLParser;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is to provide API implementation to the Shopzilla integration.
 * 
 * It parses the response received from the Shopzilla provider.
 * 
 */
public class ShopzillaServiceImpl implements ShopzillaService
{

	/**
	 * This LOG class variable accepts the logger from this package.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(ShopzillaServiceImpl.class);

	/**
	 * Overrides method is used to parse the response from onlineStores API service provider.
	 *
	 * @see com.melrobex.externalapi.shopzilla.service.ShopzillaService#onlineStores(java.lang.String, int)
	 * @param pShopzillaInfo
	 *            String object
	 * @param pageSize
	 *            the page size
	 * @return the OnlineStores object parsed from the response
	 * @throws MelroBexExternalAPIException
	 *             Exception object
	 */
	@Override
	public OnlineStores onlineStores(final String pShopzillaInfo, int pageSize)
			throws MelroBexExternalAPIException
	{
		// The log text names another method.
		LOG.info("In side method >>> parseFindNearByRetailerResponse");
		final ShopzillaXMLParser shopzillaXMLParser = new ShopzillaXMLParser();
		OnlineStores onlineStoreInfo = null;
		try {
			// getBytes uses the platform default charset, and a null pShopzillaInfo throws
			// NullPointerException before the catch can act.
			onlineStoreInfo = shopzillaXMLParser.onlineStoresInfo(
					pShopzillaInfo.getBytes(), pageSize);
		} catch (MelroBexExternalAPIException pMelroBexExternalAPIException) {
			// Rethrowing keeps only the message; the original stack trace and cause are dropped.
			throw new MelroBexExternalAPIException(pMelroBexExternalAPIException.getMessage());
		}

		// Whatever the parser returns is passed on unchanged, including null.
		return onlineStoreInfo;
	}
}
