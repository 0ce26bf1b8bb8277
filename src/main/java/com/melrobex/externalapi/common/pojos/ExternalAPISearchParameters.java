package com.melrobex.externalapi.common.pojos;

/**
 * POJO for API Search parameters.
 * 
 * 
 */
public class ExternalAPISearchParameters
{

	/**
	 * Becomes the query parameter name in the request URL.
	 */
	private String	apiParameter;
	/**
	 * When apiDynamic is 0, this is the literal value. When it is greater than 0, it is a key into
	 * the request's values, or "jApiKey".
	 */
	private String	apiParamtervalue;
	/**
	 * Null or negative values cause the parameter to be skipped.
	 */
	private Integer	apiDynamic;

	/**
	 * Gets the apiParameter.
	 * 
	 * @return the apiParameter
	 */
	public String getApiParameter()
	{
		return apiParameter;
	}

	/**
	 * Sets the apiParameter.
	 * 
	 * @param apiParameter
	 *            the apiParameter to set
	 */
	public void setApiParameter(String apiParameter)
	{
		this.apiParameter = apiParameter;
	}

	/**
	 * Gets the apiParamtervalue.
	 * 
	 * @return the apiParamtervalue
	 */
	public String getApiParamtervalue()
	{
		return apiParamtervalue;
	}

	/**
	 * Sets the apiParamtervalue.
	 * 
	 * @param apiParamtervalue
	 *            the apiParamtervalue to set
	 */
	public void setApiParamtervalue(String apiParamtervalue)
	{
		this.apiParamtervalue = apiParamtervalue;
	}

	/**
	 * Gets the apiDynamic.
	 * 
	 * @return the apiDynamic
	 */
	public Integer getApiDynamic()
	{
		return apiDynamic;
	}

	/**
	 * Sets the apiDynamic.
	 * 
	 * @param apiDynamic
	 *            the apiDynamic to set
	 */
	public void setApiDynamic(Integer apiDynamic)
	{
		this.apiDynamic = apiDynamic;
	}
}
