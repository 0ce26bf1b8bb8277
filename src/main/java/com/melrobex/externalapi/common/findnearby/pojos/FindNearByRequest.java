/*
 * Collects the inputs of a find-nearby search through setters, then copies them into a map of
 * "j"-prefixed keys when setValues is called. Callers set the fields first and read the map
 * through getValues afterwards. A setter called after setValues is not reflected in the map until
 * setValues runs again.
 */
package com.melrobex.externalapi.common.findnearby.pojos;

import com.melrobex.externalapi.common.constants.ApplicationConstants;

import java.util.HashMap;

public class FindNearByRequest {

	private String prodcutName;
	private String upcCode;
	private String latitude;
	private String longiTude;
	private String zipCode;
	private String radius;
	private String format;
	private String page;

	private String requestorid;

	/**
	 * Read by setValues to build the requestor id.
	 */
	private Integer userId;
	
	private String skuCode;

	private String keywords;
	
	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getProdcutName() {
		return prodcutName;
	}

	public void setProdcutName(String prodcutName) {
		this.prodcutName = prodcutName;
	}

	public String getUpcCode() {
		return upcCode;
	}

	public void setUpcCode(String upcCode) {
		this.upcCode = upcCode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongiTude() {
		return longiTude;
	}

	public void setLongiTude(String longiTude) {
		this.longiTude = longiTude;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Filled only by setValues. getValues hands out this same map, so changes a caller makes to it
	 * show up here too.
	 */
	private HashMap<String, String> values = new HashMap<String, String>();

	public HashMap<String, String> getValues() {
		return values;
	}

	/**
	 * Each call overwrites the same ten keys with the current field values. A null field is stored
	 * as a null value, which HashMap allows. A null userId gives a requestor id of
	 * "MELROBEX-null", because String.valueOf on a null Integer yields "null".
	 */
	public void setValues() {

		values.put("jZIp", zipCode);
		values.put("jLatitude", latitude);
		values.put("jLongiTude", longiTude);
		values.put("jRadius", radius);
		values.put("jFormat", format);
		values.put("jBarCode", upcCode);
		values.put("jPage", page);
		values.put("jSKUCode", skuCode);
		values.put("jKeywords", keywords);
		
		// requestor id is derived from the user id
		values.put("jRequestorid", ApplicationConstants.REQUESTORID
				+ String.valueOf(userId));
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getRequestorid() {
		return requestorid;
	}

	public void setRequestorid(String requestorid) {
		this.requestorid = requestorid;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
