package com.melrobex.externalapi.retailigence.pojos;

/**
 * A retailer's store location in a Retailigence answer.
 */
public class Location {

	/**
	 * The location's ID.
	 */
	private String locationId;
	/**
	 * The ID of the retailer that owns the location.
	 */
	private String retialerID;
	/**
	 * The latitude.
	 */
	private double latitude;
	/**
	 * The longitude.
	 */
	private double longitude;
	/**
	 * The phone number.
	 */
	private String phone;
	/**
	 * The street line.
	 */
	private String retaileraddress1;
	/**
	 * The city.
	 */
	private String city;
	/**
	 * The state.
	 */
	private String state;
	/**
	 * The ZIP code.
	 */
	private String postalCode;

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
		// Matched against a Result's locationId to tie a product to this store.
		this.locationId = locationId;
	}

	/**
	 * @return the retialerID
	 */
	public String getRetialerID() {
		return retialerID;
	}

	/**
	 * @param retialerID
	 *            the retialerID to set
	 */
	public void setRetialerID(String retialerID) {
		// Matched against a Retailer's retailerId; a location naming a retailer the answer does
		// not list does not fail the parse.
		this.retialerID = retialerID;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		// A primitive, so a location without coordinates reads as 0.0 rather than null.
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the retaileraddress1
	 */
	public String getRetaileraddress1() {
		return retaileraddress1;
	}

	/**
	 * @param retaileraddress1
	 *            the retaileraddress1 to set
	 */
	public void setRetaileraddress1(String retaileraddress1) {
		// Numbered 1 as the first street line; the city, state and postal code have their own
		// fields.
		this.retaileraddress1 = retaileraddress1;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the postalCode
	 */
	public String getPostalCode() {
		return postalCode;
	}

	/**
	 * @param postalCode
	 *            the postalCode to set
	 */
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
