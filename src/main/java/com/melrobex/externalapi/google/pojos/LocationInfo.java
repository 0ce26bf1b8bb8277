package com.melrobex.externalapi.google.pojos;

/**
 * Holds one place's details, as written out in the LocationInfo XML.
 */
public class LocationInfo {

	/**
	 * The place's formatted address.
	 */
	private String address;
	/**
	 * The place's phone number.
	 */
	private String formatted_phone_number;
	/**
	 * The place's page.
	 */
	private String url;

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param formatted_phone_number
	 *            the formatted_phone_number to set
	 */
	public void setFormatted_phone_number(String formatted_phone_number) {
		// XStream writes this field's name with each underscore doubled, as
		// formatted__phone__number; a place with no phone gives an empty element.
		this.formatted_phone_number = formatted_phone_number;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
