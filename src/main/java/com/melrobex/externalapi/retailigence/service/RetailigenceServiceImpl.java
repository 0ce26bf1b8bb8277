package com.melrobex.externalapi.retailigence.service;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatus;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatusEmailTemplate;
import com.melrobex.externalapi.parser.RetailigenceXMLParser;
import com.melrobex.externalapi.util.Utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class is to provide API implementation to the Retailigence integration. It parses the response received from the
 * Retailigence provider.
 * 
 */
public class RetailigenceServiceImpl implements RetailigenceService
{
    /**
     * This LOG class variable accepts the logger from this package.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RetailigenceServiceImpl.class);

    /**
     * private constant ISDEBUGENABLED.
     */
    private static boolean ISDEBUGENABLED = LOG.isDebugEnabled();

    /**
     * Overrides method is used to parse the response from FindNearByRetailer API service provider.(non-Javadoc).
     * 
     * @param pHtmlResponse
     *            String object
     * @see com.melrobex.externalapi.retailigence.service.RetailigenceService#parseFindNearByRetailerResponse
     *      (java.lang.String)
     * @return result Object of the ExternalAPIExecutionStatus to hold the status/response from this API service call.
     */
    @Override
    public ExternalAPIExecutionStatus parseFindNearByRetailerResponse(final String pHtmlResponse)
    {
        LOG.info("In side method >>> parseFindNearByRetailerResponse");
        final RetailigenceXMLParser retailigenceXMLParser = new RetailigenceXMLParser();
        ExternalAPIExecutionStatus externalAPIData = new ExternalAPIExecutionStatus();
        String responseXML = null;
        try
        {
            // String.getBytes() uses the platform default charset, so non-ASCII text in the
            // response depends on the JVM settings; a null response throws NullPointerException
            // here, outside the catch.
            externalAPIData = retailigenceXMLParser.findNearByRetailersInfo(pHtmlResponse.getBytes());
        }
        catch (MelroBexExternalAPIException pMelroBexExternalAPIException)
        {

            // A parser failure is not rethrown; the caller gets a status marked unsuccessful
            // carrying error code 10001 in its response XML.
            responseXML = Utility.formResponseXml(ApplicationConstants.TECHNICALPROBLEMERRORCODE, "There is a technical problem, please try after some time.");
            // The object changed here is the one created before the try, because the assignment
            // inside the try never completed.
            externalAPIData.setApiCallSuccessful(false);
            externalAPIData.setResponseXML(responseXML);
        }
        LOG.info(" Exiting method >>> parseFindNearByRetailerResponse");

        // The flag is read once when the class loads, so changing the log level at runtime does
        // not turn this output on or off.
        if (ISDEBUGENABLED)
        {
            LOG.debug("External API Data::::\n" + "IS API Call SuccessFul::"
                    + externalAPIData.isApiCallSuccessful() + "\n" + "Response Data::" + externalAPIData.getResponseXML());
        }

        return externalAPIData;
    }

    /**
     * The main method.
     * 
     * @param ars
     *            String Array
     * @throws MelroBexExternalAPIException
     *             is the exception
     */
    public static void main(String[] ars) throws MelroBexExternalAPIException
    {
        // The instance is created and nothing is called on it, so running this does no parsing.
        RetailigenceServiceImpl retailigenceServiceImpl = new RetailigenceServiceImpl();
    }

    /**
     * This method is used to parse the response from FindNearByRetailer API service provider.(non-Javadoc).
     * 
     * @param pHtmlResponse
     *            object String
     * @see com.melrobex.externalapi.retailigence.service.RetailigenceService#parseFindNearByRetailerResponseEmailTemplate
     *      (java.lang.String)
     * @throws MelroBexExternalAPIException
     *             object
     * @return result Object of the ExternalAPIExecutionStatusEmailTemplate to hold the status/response from this API service call.
     */
    @Override
    public ExternalAPIExecutionStatusEmailTemplate parseFindNearByRetailerResponseEmailTemplate(final String pHtmlResponse)
            throws MelroBexExternalAPIException
    {
        LOG.info("In side method >>> parseFindNearByRetailerResponse");
        final RetailigenceXMLParser retailigenceXMLParser = new RetailigenceXMLParser();
        ExternalAPIExecutionStatusEmailTemplate externalAPIData = new ExternalAPIExecutionStatusEmailTemplate();

        try
        {
            // The response bytes are taken with the platform default charset, as in
            // parseFindNearByRetailerResponse.
            externalAPIData = retailigenceXMLParser.findNearByRetailersInfoEmailTemplate(pHtmlResponse.getBytes());
        }
        catch (MelroBexExternalAPIException pMelroBexExternalAPIException)
        {

            // Unlike parseFindNearByRetailerResponse, failures propagate to the caller; only the
            // message is kept, so the original stack trace and cause are lost.
            throw new MelroBexExternalAPIException(pMelroBexExternalAPIException.getMessage());

        }
        LOG.info(" Exiting method >>> parseFindNearByRetailerResponse");

        if (ISDEBUGENABLED)
        {
        }

        return externalAPIData;

    }
}
