package com.melrobex.externalapi.retailigence.pojos;

/**
 * A product found at one location in a Retailigence answer.
 */
public class Result {

	/**
	 * The product's ID.
	 */
	private String productId;
	/**
	 * The product's name.
	 */
	private String productName;
	/**
	 * The product's image.
	 */
	private String imagePath;
	/**
	 * The price at that location, or null.
	 */
	private Double productprice;
	/**
	 * The ID of the location that holds the product.
	 */
	private String locationId;
	/**
	 * The distance to the location, in miles.
	 */
	private String distance;
	/**
	 * The retailer's page for the product.
	 */
	private String retailerUrl;

	/**
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName
	 *            the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * @param imagePath
	 *            the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * @return the productprice
	 */
	public Double getProductprice() {
		return productprice;
	}

	/**
	 * @param productprice
	 *            the productprice to set
	 */
	public void setProductprice(Double productprice) {
		// Boxed so a result without a price stays null rather than 0.0.
		this.productprice = productprice;
	}

	/**
	 * @return the locationId
	 */
	public String getLocationId() {
		return locationId;
	}

	/**
	 * @param locationId
	 *            the locationId to set
	 */
	public void setLocationId(String locationId) {
		// Ties this product to the Location with the same locationId.
		this.locationId = locationId;
	}

	/**
	 * @return the distance
	 */
	public String getDistance() {
		return distance;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance(String distance) {
		// Numeric text; the response carries it rounded to at most two decimals, as "2.98".
		this.distance = distance;
	}

	/**
	 * @return the retailerUrl
	 */
	public String getRetailerUrl() {
		return retailerUrl;
	}

	/**
	 * @param retailerUrl
	 *            the retailerUrl to set
	 */
	public void setRetailerUrl(String retailerUrl) {
		this.retailerUrl = retailerUrl;
	}
}
