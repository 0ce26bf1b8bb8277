package com.melrobex.externalapi.shopzilla.service;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;

/**
 * The ShopzillaService interface defines how a client can interact with the ShopzillaService.
 */
public interface ShopzillaService
{
    /**
     * This method will parse the response from onlineStores API service provider.
     * 
     * @param onlineStoresRequest
     *            a response string from a Shopzilla API
     * @param pageSize
     *            the page size
     * @return the OnlineStores object parsed from the response
     * @throws MelroBexExternalAPIException
     *             Exception object
     */
    OnlineStores onlineStores(String onlineStoresRequest, int pageSize) throws MelroBexExternalAPIException;
}
