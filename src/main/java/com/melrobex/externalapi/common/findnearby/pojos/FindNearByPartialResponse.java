/*
 * Holds summary values for a find-nearby result and normalises two of them as they are set: the
 * lowest price gains a dollar prefix, and the nearest retailer value goes through
 * Utility.roundNearestValues. A missing value for either is stored as N/A.
 */
package com.melrobex.externalapi.common.findnearby.pojos;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.util.Utility;

public class FindNearByPartialResponse {
	private String totalLocations;
	private String lowestPrice;
	private String nearestRetailer;
	private String page;
	private boolean isLocalDatabase;

	public boolean isLocalDatabase() {
		return isLocalDatabase;
	}

	public void setLocalDatabase(boolean isLocalDatabase) {
		this.isLocalDatabase = isLocalDatabase;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTotalLocations() {
		return totalLocations;
	}

	public void setTotalLocations(String totalLocations) {
		this.totalLocations = totalLocations;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	/**
	 * Only null counts as missing here. Any other value is prefixed, so "12.99" is stored as
	 * "$12.99".
	 */
	public void setLowestPrice(String lowestPrice) {
		if(null== lowestPrice){
			this.lowestPrice = ApplicationConstants.NOTAPPLICABLE;
		}else{
		this.lowestPrice = "$" + lowestPrice;
		}
	}

	public String getNearestRetailer() {
		return nearestRetailer;
	}

	/**
	 * Both null and empty become N/A, so Utility.roundNearestValues is only called with a
	 * non-empty string.
	 */
	public void setNearestRetailer(String nearestRetailer) {
		if (null == nearestRetailer || ("").equals(nearestRetailer)) {
			this.nearestRetailer = ApplicationConstants.NOTAPPLICABLE;
		} else {
			this.nearestRetailer = Utility.roundNearestValues(nearestRetailer);
		}
	}
}
