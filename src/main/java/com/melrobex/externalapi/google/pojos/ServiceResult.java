/*
 * Holds one place result for output as XML text. Setters for name, address, reference and page
 * token wrap the value in a CDATA section, and the distance setter also fills a display string in
 * miles.
 */
package com.melrobex.externalapi.google.pojos;

public class ServiceResult {
	private String name;
	private String address;
	private String lat;
	private String lng;
	private String dist;
	private Double distance;
	private String reference;
	private String language;
	private String nextPageToken;

	public String getDist() {
		return dist;
	}

	/**
	 * For example, "2.4" becomes "2.4 mi" and null becomes "N/A".
	 */
	public void setDist(String dist) {
		if (null == dist) {
			this.dist = "N/A";
		} else {
			this.dist = dist + " mi";
		}

	}

	public Double getDistance() {
		return distance;
	}

	/**
	 * For example, 1.25 stores 1.25 and sets dist to "1.25 mi". A null argument sets dist to "N/A"
	 * but leaves any earlier distance value in place.
	 */
	public void setDistance(Double distance) {
		if (null != distance) {
			this.distance = distance;
			setDist(String.valueOf(distance));
		} else {
			setDist(null);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// String concatenation turns a null name into "<![CDATA[null]]>", and the same holds for
		// address and reference.
		this.name = "<![CDATA[" + name + "]]>";
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = "<![CDATA[" + address + "]]>";
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = "<![CDATA[" + reference + "]]>";
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		// A null or empty token leaves the field unchanged, so it stays null unless a non-empty
		// token was set.
		if(nextPageToken != null && !"".equals(nextPageToken))
		{
			this.nextPageToken = "<![CDATA[" + nextPageToken + "]]>";
		}
}
}
