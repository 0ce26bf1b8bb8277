package com.melrobex.externalapi.shopzilla.pojos;

/**
 * OnlineStoresMetaData is used to set metadata for Online Stores api.
 */
public class OnlineStoresMetaData
{
    /**
     * pageSize for OnlineStoresMetaData class.
     */
    private Integer pageSize;

    /**
     * nextPage for OnlineStoresMetaData class.
     */
    private Integer nextPage;

    /**
     * totalStores for OnlineStoresMetaData class.
     */
    private String totalStores;

    /**
     * pageStart for OnlineStoresMetaData class.
     */
    private Integer pageStart;

    /**
     * apiURL for OnlineStoresMetaData class.
     */
    private String apiURL;
    
    /**
     * minPrice for OnlineStoresMetaData class.
     */
    private String minPrice;
    /**
     * vendorName for OnlineStoresMetaData class.
     */
    private String vendorName;

    /**
     * @return the pageSize
     */
    public Integer getPageSize()
    {
        // Integer rather than int, so it stays null until set and callers that unbox it must check
        // first.
        return pageSize;
    }

    /**
     * @param pageSize
     *            the pageSize to set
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
        // Integer, null until set; callers that unbox it must check for null first.
        return nextPage;
    }

    /**
     * @param nextPage
     *            the nextPage to set
     */
    public void setNextPage(Integer nextPage)
    {
        this.nextPage = nextPage;
    }

    /**
     * @return the totalStores
     */
    public String getTotalStores()
    {
        // Held as a String, unlike the numeric paging fields, so it is not converted or checked
        // here.
        return totalStores;
    }

    /**
     * @param totalStores
     *            the totalStores to set
     */
    public void setTotalStores(String totalStores)
    {
        this.totalStores = totalStores;
    }

    /**
     * @return the pageStart
     */
    public Integer getPageStart()
    {
        // Integer, null until set; callers that unbox it must check for null first.
        return pageStart;
    }

    /**
     * @param pageStart
     *            the pageStart to set
     */
    public void setPageStart(Integer pageStart)
    {
        this.pageStart = pageStart;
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
     * @return the minPrice
     */
    public String getMinPrice()
    {
        // Held as a String; no numeric parsing or comparison happens in this class.
        return minPrice;
    }

    /**
     * @param minPrice the minPrice to set
     */
    public void setMinPrice(String minPrice)
    {
        this.minPrice = minPrice;
    }
    /**
     * 
     * @return vendorName
     */
    public String getVendorName()
    {
        return vendorName;
    }

    /**
     * 
     * @param pVendorName vendorName
     */
    public void setVendorName(String pVendorName)
    {
        this.vendorName = pVendorName;
    }

}
