package com.melrobex.externalapi.common.pojos;

/**
 * POJO for external API vendors
 * 
 * 
 */
public class ExternalAPIVendor
{
	/**
	 * Base URL; "/v1.2/products" and the query string are appended to it.
	 */
	private String	apiURLPath;
	/**
	 * Not read by the find-nearby service, which tries vendors in list order.
	 */
	private Integer	apiUsagePriority;
	/**
	 * Sent as the value of any dynamic parameter whose value is "jApiKey".
	 */
	private String	apiKey;
	/**
	 * Must be numeric text, because it is parsed with Integer.valueOf to look up the search
	 * parameters.
	 */
	private String	apiUsageID;
	private String	apiPartnerID;
	/**
	 * Compared case-insensitively with "RETAILIGENCE" to pick the response parser.
	 */
	private String	vendorName;

	/**
	 * Gets the apiURLPath.
	 * 
	 * @return the apiURLPath
	 */
	public String getApiURLPath()
	{
		return apiURLPath;
	}

	/**
	 * Sets the apiURLPath.
	 * 
	 * @param apiURLPath
	 *            the apiURLPath to set
	 */
	public void setApiURLPath(String apiURLPath)
	{
		this.apiURLPath = apiURLPath;
	}

	/**
	 * Gets the apiKey.
	 * 
	 * @return the apiKey
	 */
	public String getApiKey()
	{
		return apiKey;
	}

	/**
	 * Sets the apiKey.
	 * 
	 * @param apiKey
	 *            the apiKey to set
	 */
	public void setApiKey(String apiKey)
	{
		this.apiKey = apiKey;
	}

	/**
	 * Gets the apiUsageID.
	 * 
	 * @return the apiUsageID
	 */
	public String getApiUsageID()
	{
		return apiUsageID;
	}

	/**
	 * Sets the apiUsageID.
	 * 
	 * @param apiUsageID
	 *            the apiUsageID to set
	 */
	public void setApiUsageID(String apiUsageID)
	{
		this.apiUsageID = apiUsageID;
	}

	/**
	 * Gets the apiPartnerID.
	 * 
	 * @return the apiPartnerID
	 */
	public String getApiPartnerID()
	{
		return apiPartnerID;
	}

	/**
	 * Sets the apiPartnerID.
	 * 
	 * @param apiPartnerID
	 *            the apiPartnerID to set
	 */
	public void setApiPartnerID(String apiPartnerID)
	{
		this.apiPartnerID = apiPartnerID;
	}

	/**
	 * Gets the vendorName.
	 * 
	 * @return the vendorName
	 */
	public String getVendorName()
	{
		return vendorName;
	}

	/**
	 * Sets the vendorName.
	 * 
	 * @param vendorName
	 *            the vendorName to set
	 */
	public void setVendorName(String vendorName)
	{
		this.vendorName = vendorName;
	}

	/**
	 * Gets the apiUsagePriority.
	 * 
	 * @return the apiUsagePriority
	 */
	public Integer getApiUsagePriority()
	{
		return apiUsagePriority;
	}

	/**
	 * Sets the apiUsagePriority.
	 * 
	 * @param apiUsagePriority
	 *            the apiUsagePriority to set
	 */
	public void setApiUsagePriority(Integer apiUsagePriority)
	{
		this.apiUsagePriority = apiUsagePriority;
	}

}
