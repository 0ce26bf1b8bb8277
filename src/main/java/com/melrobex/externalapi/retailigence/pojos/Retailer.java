package com.melrobex.externalapi.retailigence.pojos;

/**
 * A retailer named in a Retailigence answer.
 */
public class Retailer {

	/**
	 * The retailer's ID.
	 */
	private String retailerId;
	/**
	 * The retailer's name.
	 */
	private String retailerName;

	/**
	 * @return the retailerId
	 */
	public String getRetailerId() {
		return retailerId;
	}

	/**
	 * @param retailerId
	 *            the retailerId to set
	 */
	public void setRetailerId(String retailerId) {
		// A location's retialerID is matched against this to give its store a retailer name, such
		// as "Smith & Sons".
		this.retailerId = retailerId;
	}

	/**
	 * @return the retailerName
	 */
	public String getRetailerName() {
		return retailerName;
	}

	/**
	 * @param retailerName
	 *            the retailerName to set
	 */
	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}
}
