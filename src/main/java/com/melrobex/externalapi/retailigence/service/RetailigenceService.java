package com.melrobex.externalapi.retailigence.service;

import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatus;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatusEmailTemplate;

/**
 * The RetailigenceService interface defines how a client can interact with the RetailigenceService.
 */
public interface RetailigenceService
{

    /**
     * This method will parse the response from FindNearByRetailer API service provider.
     * 
     * @param pFindNearByRetailersInfo
     *            a response string from a Retailigence API
     * @return the ExternalAPIExecutionStatus to hold the status/response from this API service call.
     */
    ExternalAPIExecutionStatus parseFindNearByRetailerResponse(String pFindNearByRetailersInfo);

    /**
     * This method will parse the response from FindNearByRetailer API service provider.
     * 
     * @param pFindNearByRetailersInfo
     *            a response string from a Retailigence API
     * @return the ExternalAPIExecutionStatusEmailTemplate to hold the status/response from this API service call.
     * @throws MelroBexExternalAPIException
     *             Exception object
     */
    ExternalAPIExecutionStatusEmailTemplate parseFindNearByRetailerResponseEmailTemplate(String pFindNearByRetailersInfo)
            throws MelroBexExternalAPIException;
}
