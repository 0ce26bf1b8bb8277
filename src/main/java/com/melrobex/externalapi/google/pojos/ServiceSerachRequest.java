package com.melrobex.externalapi.google.pojos;

import java.util.HashMap;

/**
 * A place search or place details request. The caller fills the two live maps under the "j..."
 * keys that its search parameters name.
 */
public class ServiceSerachRequest {

	/**
	 * Latitude of the search point, as numeric text.
	 */
	private String lat;
	/**
	 * Longitude of the search point, as numeric text.
	 */
	private String lng;
	/**
	 * Values for the place search.
	 */
	private HashMap<String, Object> values = new HashMap<String, Object>();
	/**
	 * Values for the place details.
	 */
	private HashMap<String, Object> locationValues = new HashMap<String, Object>();

	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @param lat
	 *            the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @param lng
	 *            the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @return the live values map for the place search
	 */
	public HashMap<String, Object> getValues() {
		// Returns the map itself, not a copy: callers add and remove keys such as "jPagetoken" in
		// place, and later calls on this request see them.
		return values;
	}

	/**
	 * @return the live values map for the place details
	 */
	public HashMap<String, Object> getLocationValues() {
		// Kept apart from the search values; the place details request takes its "jReference" from
		// here.
		return locationValues;
	}
}
