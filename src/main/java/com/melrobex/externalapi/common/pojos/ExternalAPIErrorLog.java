/*
 * Holds a failure reason and the partner name; FindNearByServiceImpl fills both when a
 * MelroBexExternalAPIException is caught during a vendor call.
 */
package com.melrobex.externalapi.common.pojos;

public class ExternalAPIErrorLog
{
	private String	reason;
	private String	aPIPartnerName;

	public String getReason()
	{
		return reason;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}
	
	
	public String getaPIPartnerName()
	{
		return aPIPartnerName;
	}

	public void setaPIPartnerName(String aPIPartnerName)
	{
		this.aPIPartnerName = aPIPartnerName;
	}

}
