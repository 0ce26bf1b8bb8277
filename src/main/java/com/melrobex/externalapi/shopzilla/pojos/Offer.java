package com.melrobex.externalapi.shopzilla.pojos;

/**
 * One online store's offer for a product.
 */
public class Offer {

	/**
	 * The offer's page.
	 */
	private String url;
	/**
	 * The price asked.
	 */
	private String salePrice;
	/**
	 * The price before any reduction.
	 */
	private String originalPrice;
	/**
	 * The store's name.
	 */
	private String merchantName;
	/**
	 * The store's logo, or "N/A".
	 */
	private String merchantLogoUrl;
	/**
	 * The stock status.
	 */
	private String stock;
	/**
	 * The shipping cost.
	 */
	private String shipAmount;
	/**
	 * The vendor that supplied the offer.
	 */
	private String poweredBy;

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		// Holds "&" as is; in the response XML it appears as "&amp;", as in
		// "item?id=5&amp;ref=sz".
		this.url = url;
	}

	/**
	 * @return the salePrice
	 */
	public String getSalePrice() {
		return salePrice;
	}

	/**
	 * @param salePrice
	 *            the salePrice to set
	 */
	public void setSalePrice(String salePrice) {
		// Text, not a number. An offer with no price or no merchant name is still kept.
		this.salePrice = salePrice;
	}

	/**
	 * @param originalPrice
	 *            the originalPrice to set
	 */
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * @param merchantName
	 *            the merchantName to set
	 */
	public void setMerchantName(String merchantName) {
		// Holds "&" as is, as "Kitchen & Co"; the XML carries the entity.
		this.merchantName = merchantName;
	}

	/**
	 * @return the merchantLogoUrl
	 */
	public String getMerchantLogoUrl() {
		return merchantLogoUrl;
	}

	/**
	 * @param merchantLogoUrl
	 *            the merchantLogoUrl to set
	 */
	public void setMerchantLogoUrl(String merchantLogoUrl) {
		this.merchantLogoUrl = merchantLogoUrl;
	}

	/**
	 * @param stock
	 *            the stock to set
	 */
	public void setStock(String stock) {
		this.stock = stock;
	}

	/**
	 * @param shipAmount
	 *            the shipAmount to set
	 */
	public void setShipAmount(String shipAmount) {
		this.shipAmount = shipAmount;
	}

	/**
	 * @param poweredBy
	 *            the poweredBy to set
	 */
	public void setPoweredBy(String poweredBy) {
		this.poweredBy = poweredBy;
	}
}
