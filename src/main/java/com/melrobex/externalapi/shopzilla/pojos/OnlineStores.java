package com.melrobex.externalapi.shopzilla.pojos;

import java.util.List;

/**
 * The online stores' offers for a product, with the paging metadata.
 */
public class OnlineStores {

	/**
	 * The offers kept from the vendor's answer.
	 */
	private List<Offer> offers;
	/**
	 * The counts, lowest price and paging data.
	 */
	private OnlineStoresMetaData onlineStoresMetaData;

	/**
	 * @return the offers
	 */
	public List<Offer> getOffers() {
		return offers;
	}

	/**
	 * @param offers
	 *            the offers to set
	 */
	public void setOffers(List<Offer> offers) {
		// The setter keeps the list given, not a copy.
		this.offers = offers;
	}

	/**
	 * @return the onlineStoresMetaData
	 */
	public OnlineStoresMetaData getOnlineStoresMetaData() {
		return onlineStoresMetaData;
	}

	/**
	 * @param onlineStoresMetaData
	 *            the onlineStoresMetaData to set
	 */
	public void setOnlineStoresMetaData(OnlineStoresMetaData onlineStoresMetaData) {
		// The metadata carries the paging URL, page start and page size that a client sends back
		// for the next page.
		this.onlineStoresMetaData = onlineStoresMetaData;
	}
}
