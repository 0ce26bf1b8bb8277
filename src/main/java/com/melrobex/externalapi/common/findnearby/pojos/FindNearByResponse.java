/*
 * Holds one entry of a find-nearby result and cleans values as they are set. Every String setter
 * except setPoweredby replaces null with N/A. The price also gains a dollar prefix, and the
 * distance goes through Utility.roundNearestValues. The coordinates are plain doubles with no
 * defaulting of their own.
 */
package com.melrobex.externalapi.common.findnearby.pojos;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.util.Utility;

public class FindNearByResponse {

	private String productName;
	private String productPrice;
	private String retailerId;
	private String retailerName;
	private String address;
	private String retailerUrl;
	private String imagePath;
	private String distance;
	/**
	 * These are numeric, unlike the String fields, so they have no N/A form. A value that is never
	 * set reads as 0.0.
	 */
	private double latitude;
	private double longitude;
	private String phone;
	private String poweredby;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		if (null == address) {
			this.address = ApplicationConstants.NOTAPPLICABLE;
		} else {

			this.address = address;
		}
	}

	public String getRetailerUrl() {
		return retailerUrl;
	}

	/**
	 * The URL is stored as given when not null, with no check of its form.
	 */
	public void setRetailerUrl(String retailerUrl) {
		if (null == retailerUrl) {
			this.retailerUrl = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.retailerUrl = retailerUrl;
		}
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		if (null == phone) {
			this.phone = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.phone = phone;
		}
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		if (null == productName) {
			this.productName = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.productName = productName;
		}
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		if (null == retailerId) {
			this.retailerId = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.retailerId = retailerId;
		}
	}

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		if (null == retailerName) {
			this.retailerName = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.retailerName = retailerName;
		}
	}

	public String getProductPrice() {
		return productPrice;
	}

	/**
	 * Only null is treated as missing. Otherwise "4.50" is stored as "$4.50".
	 */
	public void setProductPrice(String productPrice) {
		if (null == productPrice) {
			this.productPrice = ApplicationConstants.NOTAPPLICABLE;
		} else {

			this.productPrice = "$" + productPrice;
		}
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		if (null == imagePath) {
			this.imagePath = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.imagePath = imagePath;
		}
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * Unlike the other text setters, this one also treats the empty string as missing, so
	 * roundNearestValues only receives non-empty input.
	 */
	public void setDistance(String distance) {

		if (null == distance || ("").equals(distance)) {
			this.distance = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.distance = Utility.roundNearestValues(distance);
		}

	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPoweredby() {
		return poweredby;
	}

	/**
	 * There is no null check here, so a null stays null and getPoweredby can return null, unlike
	 * the other text getters.
	 */
	public void setPoweredby(String poweredby) {
		this.poweredby = poweredby;
	}

}
