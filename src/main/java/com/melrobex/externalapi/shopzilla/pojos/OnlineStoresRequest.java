package com.melrobex.externalapi.shopzilla.pojos;

import java.util.HashMap;

/**
 * This POJO class contains the request parameters required to parse the response from OnlineStore API service provider i.e.
 * Shopzilla.
 */
public class OnlineStoresRequest
{

    /**
     * productId for OnlineStoresRequest class.
     */
    private Integer productId;

    /**
     * userId for OnlineStoresRequest class.
     */
    private String userId;

    /**
     * pageStart for OnlineStoresRequest class.
     */
    private String pageStart;

    /**
     * upcCode for OnlineStoresRequest class.
     */
    private String upcCode;

    /**
     * apiURL for OnlineStoresRequest class.
     */
    private String apiURL;
    
    /**
     * isFromWeb for OnlineStoresRequest class.
     */
    private boolean isFromWeb;
    
    /**
     * nextPage for OnlineStoresRequest class.
     */
    private Integer nextPage;
    
    /**
     * vendorName for OnlineStoresRequest class.
     */
    private String vendorName;

    /**
     * values for OnlineStoresRequest class.
     */
    private HashMap<String, String> values = new HashMap<String, String>();
    
    /**
     * pageSize for OnlineStoresRequest class.
     */
    private Integer pageSize;
    
    
    

    /**
     * @return the pageSize
     */
    public Integer getPageSize()
    {
        // Integer, so it stays null until set; unboxing it without a check throws
        // NullPointerException.
        return pageSize;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(Integer pageSize)
    {
        this.pageSize = pageSize;
    }

    /**
     * @return the nextPage
     */
    public Integer getNextPage()
    {
        return nextPage;
    }

    /**
     * @param nextPage the nextPage to set
     */
    public void setNextPage(Integer nextPage)
    {
        this.nextPage = nextPage;
    }

    /**
     * @return the vendorName
     */
    public String getVendorName()
    {
        return vendorName;
    }

    /**
     * @param vendorName the vendorName to set
     */
    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    /**
     * @return the values
     */
    public HashMap<String, String> getValues()
    {
        // Returns the live map, not a copy; changes made by callers show up in this request.
        return values;
    }

    /**
     * Fills the values map from the upcCode, pageStart and userId fields.
     */
    public void setValues()
    {
        // Call this only after upcCode, pageStart and userId are set; it copies their current
        // values, so later setter calls do not update the map.
        values.put("jKeyword", upcCode);
        // Calling again overwrites these same three keys, so repeated calls never add duplicates.
        values.put("jStart", pageStart);
        // String.valueOf on a null userId stores the four-character text "null", while null
        // upcCode or pageStart are stored as real nulls, which HashMap permits.
        values.put("jPlacementId", String.valueOf(userId));

    }

    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * @return the pageStart
     */
    public String getPageStart()
    {
        return pageStart;
    }

    /**
     * @param pageStart
     *            the pageStart to set
     */
    public void setPageStart(String pageStart)
    {
        this.pageStart = pageStart;
    }

    /**
     * @return the upcCode
     */
    public String getUpcCode()
    {
        return upcCode;
    }

    /**
     * @param upcCode
     *            the upcCode to set
     */
    public void setUpcCode(String upcCode)
    {
        this.upcCode = upcCode;
    }

    /**
     * @return the productId
     */
    public Integer getProductId()
    {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(Integer productId)
    {
        this.productId = productId;
    }

    /**
     * @return the apiURL
     */
    public String getApiURL()
    {
        return apiURL;
    }

    /**
     * @param apiURL
     *            the apiURL to set
     */
    public void setApiURL(String apiURL)
    {
        this.apiURL = apiURL;
    }

    /**
     * @return the isFromWeb
     */
    public boolean isFromWeb()
    {
        // The getter and setter drop the "is" from the field name, so bean tools see the property
        // as fromWeb.
        return isFromWeb;
    }

    /**
     * @param isFromWeb
     *            the isFromWeb to set
     */
    public void setFromWeb(boolean isFromWeb)
    {
        this.isFromWeb = isFromWeb;
    }

}
