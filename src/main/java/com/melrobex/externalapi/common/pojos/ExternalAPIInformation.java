package com.melrobex.externalapi.common.pojos;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * POJO for external API information
 * 
 * 
 */
public class ExternalAPIInformation
{
	/**
	 * Vendors are tried in list order until one succeeds.
	 */
	private ArrayList<ExternalAPIVendor> vendorList;
	/**
	 * Keyed by a vendor's apiUsageID parsed as an Integer. A vendor with no entry has no parameter
	 * list.
	 */
	private HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters;

	/**
	 * Gets the vendorList.
	 * 
	 * @return the vendorList
	 */
	public ArrayList<ExternalAPIVendor> getVendorList()
	{
		return vendorList;
	}

	/**
	 * Sets the vendorList.
	 * 
	 * @param vendorList
	 *            the vendorList to set
	 */
	public void setVendorList(ArrayList<ExternalAPIVendor> vendorList)
	{
		this.vendorList = vendorList;
	}

	/**
	 * Gets the serchParameters.
	 * 
	 * @return the serchParameters
	 */
	public HashMap<Integer, ArrayList<ExternalAPISearchParameters>> getSerchParameters()
	{
		return serchParameters;
	}

	/**
	 * Sets the serchParameters.
	 * 
	 * @param serchParameters
	 *            the serchParameters to set
	 */
	public void setSerchParameters(
			HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters)
	{
		this.serchParameters = serchParameters;
	}

}
