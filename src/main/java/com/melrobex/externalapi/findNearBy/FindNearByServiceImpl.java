/*
 * Builds a products query URL for each configured vendor in list order, calls it, and hands
 * RETAILIGENCE responses to a parser; the loop stops at the first vendor whose parse reports
 * success. Two entry points share this loop: one returns response XML and records a status code
 * and error details on the instance, the other returns the parsed result set and lets failures
 * propagate. The last URL, the status code and the error log live in fields, so the getters
 * describe the most recent call made on the same instance.
 */
package com.melrobex.externalapi.findNearBy;

import com.melrobex.externalapi.common.InvokeExternalAPI;
import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByRequest;
import com.melrobex.externalapi.common.pojos.ExternalAPIErrorLog;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatus;
import com.melrobex.externalapi.common.pojos.ExternalAPIExecutionStatusEmailTemplate;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.common.pojos.ExternalAPISearchParameters;
import com.melrobex.externalapi.common.pojos.ExternalAPIVendor;
import com.melrobex.externalapi.retailigence.service.RetailigenceService;
import com.melrobex.externalapi.retailigence.service.RetailigenceServiceImpl;
import com.melrobex.externalapi.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for processFindNearByRequest
 * 
 * 
 */
public class FindNearByServiceImpl implements FindNearByService {

	/**
	 * Getting the logger Instance.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(FindNearByServiceImpl.class);

	/**
	 * Check for logger is enabled or not.
	 */
	private static boolean ISDEBUGENABLED = LOG.isDebugEnabled();
	/**
	 * Holds the status of external api call.
	 */
	private int apiCallSuccessfulcode;

	/**
	 * Per-instance state; filled in only when a MelroBexExternalAPIException is caught.
	 */
	private ExternalAPIErrorLog externalAPIErrorLog = new ExternalAPIErrorLog();
	
	/**
	 * URL built for the last vendor the loop reached; stays null until either process method
	 * builds one.
	 */
	private String externalAPIURL;

	/**
	 * Returns the first successful vendor's response XML; if none succeeds the result stays null
	 * and only getResponsecode tells why. An empty vendor list returns null and leaves the status
	 * code as the previous call set it.
	 */
	@Override
	public String processFindNearByRequest(
			ExternalAPIInformation externalAPIInformation,
			FindNearByRequest findNearByRequest) {
		
		LOG.info("In processFindNearByRequest");
		
		String methodName = "processFindNearByRequest ";
		LOG.info("In side method >>> " + methodName);
		String apiUrl;
		String response = null;
		String responseXML = null;
		String vendorName = null;
		// Replaced only by the RETAILIGENCE parser; for any other vendor the previous value is
		// reused, which starts out unsuccessful.
		ExternalAPIExecutionStatus externalAPIData = new ExternalAPIExecutionStatus();
		vendorName = null;
		apiUrl = null;

		try {
			for (ExternalAPIVendor externalAPIVendor : externalAPIInformation
					.getVendorList()) {
				vendorName = externalAPIVendor.getVendorName();
				// Example: base path B and parameters "a=1&b=2&" give "B/v1.2/products?a=1&b=2&",
				// trimmed below to "B/v1.2/products?a=1&b=2".
				apiUrl = externalAPIVendor.getApiURLPath()
						+ "/v1.2/products";
				apiUrl = apiUrl + "?";
				apiUrl = apiUrl
						+ appendSearchParameters(externalAPIVendor,
								externalAPIInformation.getSerchParameters(),
								findNearByRequest);
				// drop the trailing "&" (or "?" when there are no parameters)
				apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
				// Recorded before the call, so getApiURL reports the attempted URL even if the
				// call throws.
				externalAPIURL=apiUrl;
				LOG.info("Vendor::::::" + externalAPIVendor.getVendorName());
				response = InvokeExternalAPI.callExternalAPI(apiUrl,
						externalAPIVendor.getVendorName());
				if (ISDEBUGENABLED) {
					LOG.debug(
							"Response from External API URL :::: \n{}",
							response);
				}
				response = Utility.removeSpecialCharsForStaxParser(response);//to remove special chars coming in phone numbers
				if(null != response && !"FAILURE".equalsIgnoreCase(response)){//to check externalapi url is down or not
					// A null vendor name throws NullPointerException here, which the catch below
					// does not handle.
					if (externalAPIVendor.getVendorName().equalsIgnoreCase(
							"RETAILIGENCE")) {
						RetailigenceService retailigenceService = new RetailigenceServiceImpl();
						externalAPIData = retailigenceService
								.parseFindNearByRetailerResponse(response);
					}
					// The first successful parse wins, and the vendors after it are not called.
					if(externalAPIData.isApiCallSuccessful()){
						responseXML = externalAPIData.getResponseXML();
						apiCallSuccessfulcode = ApplicationConstants.SUCCESSANDRECORDSFOUND;
						LOG.info("Response ::: " + responseXML);
						break;
					}
					// The reply arrived but the parse found nothing; the next vendor is tried and
					// may overwrite this code.
					apiCallSuccessfulcode = ApplicationConstants.SUCCESSANDNORECORDSFOUND;
				}else{
					// A later vendor may overwrite this code, so the final code reflects only the
					// last vendor tried.
					apiCallSuccessfulcode = ApplicationConstants.EXTERNALAPIFAILURE;
				}
			}
		} catch (MelroBexExternalAPIException e) {
			// Any vendor's exception ends the whole loop; the vendors after it are not tried.
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			responseXML = Utility.formResponseXml(
					ApplicationConstants.TECHNICALPROBLEMERRORCODE,
					"There is a technical problem, please try after some time.");
			externalAPIErrorLog.setReason(e.getMessage());
			// vendorName is the vendor being processed when the exception was thrown.
			externalAPIErrorLog.setaPIPartnerName(vendorName);
			apiCallSuccessfulcode = ApplicationConstants.EXTERNALAPIFAILURE;
		}

		LOG.info(" Exiting method >>> " + methodName);
		if (ISDEBUGENABLED) {
			LOG.debug("Response XML from External API :::: \n{}",
					responseXML);
		}

		// Null when the vendor list is empty or no vendor succeeded; the technical-problem XML
		// when an exception was caught.
		return responseXML;
	}

	/**
	 * To form request parameters and corresponding values.
	 * 
	 * @param externalAPIVendor
	 *            as input.
	 * @param serchParameters
	 *            as input.
	 * @param findNearByRequest
	 *            as input.
	 * @return String.
	 */
	private String appendSearchParameters(
			ExternalAPIVendor externalAPIVendor,
			HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters,
			FindNearByRequest findNearByRequest) {
		LOG.info("In appendSearchParameters");

		Integer dynamicFlag = null;
		String parameterValue = null;
		String parameterName = null;
		ArrayList<ExternalAPISearchParameters> apiSerachParameters;
		StringBuilder queryString = new StringBuilder();

		// Parameters are keyed by the vendor's usage ID parsed as an Integer; a non-numeric or
		// null ID throws NumberFormatException, and a missing key gives a null list that the loop
		// fails on with NullPointerException.
		apiSerachParameters = serchParameters.get(Integer
				.valueOf(externalAPIVendor.getApiUsageID()));

		for (ExternalAPISearchParameters externalAPISearchParameters : apiSerachParameters) {
			dynamicFlag = externalAPISearchParameters.getApiDynamic();
			parameterValue = externalAPISearchParameters.getApiParamtervalue();
			parameterName = externalAPISearchParameters.getApiParameter();
			// A positive flag means the value names a request key or the API-key marker; zero
			// means the value is a literal sent as is; a null or negative flag skips the
			// parameter.
			if (null != dynamicFlag && dynamicFlag > 0) {
				// The marker inserts the vendor's key unencoded; the request-value check below
				// still runs, so a request entry under the same name adds the parameter a second
				// time.
				if ("jApiKey"
						.equals(parameterValue)) {
					queryString.append(parameterName);
					queryString.append("=");
					queryString.append(externalAPIVendor.getApiKey()
							+ "&");
				}
				// Parameters missing from the request are left out rather than sent empty; request
				// values are URL-encoded.
				if (null != findNearByRequest.getValues().get(parameterValue)) {
					queryString.append(parameterName);
					queryString.append("=");
					queryString
							.append(Utility.encodeQueryValue(findNearByRequest.getValues().get(
									parameterValue))
									+ "&");
				}
			} else if (null != dynamicFlag && dynamicFlag == 0
					&& null != parameterValue
					&& !"".equals(parameterValue)) {
				queryString.append(parameterName);
				queryString.append("=");
				// Stored values are appended without URL encoding.
				queryString.append(parameterValue + "&");
			}
		}
		// Each pair ends with "&", e.g. the key marker plus a literal format=xml give
		// "key=K&format=xml&"; an empty result makes the caller trim the "?" instead.
		return queryString.toString();

	}

	/**
	 * To processFindNearByRequest to access from emailTemplate.
	 * 
	 * @param externalAPIInformation
	 *            as input.
	 * @param findNearByRequest
	 *            as input.
	 * @return FindNearByIntactResponse.
	 * @throws MelroBexExternalAPIException
	 *             exception.
	 */
	@Override
	public FindNearByIntactResponse processFindNearByRequestEmailTemplate(
			ExternalAPIInformation externalAPIInformation,
			FindNearByRequest findNearByRequest)
			throws MelroBexExternalAPIException {
		// Runs the same vendor loop, but returns the parsed result set and rethrows failures; it
		// never touches the status code or the error log.
		LOG.info("In processFindNearByRequestEmailTemplate");

		String methodName = "processFindNearByRequestEmailTemplate ";
		LOG.info("In side method >>> " + methodName);
		String apiUrl;
		String response = null;
		String responseXML = null;
		ExternalAPIExecutionStatusEmailTemplate externalAPIData = new ExternalAPIExecutionStatusEmailTemplate();
		apiUrl = null;

		try {
			for (ExternalAPIVendor externalAPIVendor : externalAPIInformation
					.getVendorList()) {
				apiUrl = externalAPIVendor.getApiURLPath()
						+ "/v1.2/products";
				apiUrl = apiUrl + "?";
				apiUrl = apiUrl
						+ appendSearchParameters(externalAPIVendor,
								externalAPIInformation.getSerchParameters(),
								findNearByRequest);
				// drop the trailing "&" (or "?" when there are no parameters)
				apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
				externalAPIURL=apiUrl;
				LOG.info("Vendor::::::" + externalAPIVendor.getVendorName());
				response = InvokeExternalAPI.callExternalAPI(apiUrl,
						externalAPIVendor.getVendorName());
				if (ISDEBUGENABLED) {
					LOG.debug(
							"Response from External API URL :::: \n{}",
							response);
				}
				response = Utility.removeSpecialCharsForStaxParser(response);//to remove special chars coming in phone numbers
				// With no else branch, an unreachable vendor is skipped without recording
				// anything.
				if(null != response && !"FAILURE".equalsIgnoreCase(response)){//to check externalapi url is down or not
					if (externalAPIVendor.getVendorName().equalsIgnoreCase(
							"RETAILIGENCE")) {
						RetailigenceService retailigenceService = new RetailigenceServiceImpl();
						externalAPIData = retailigenceService
								.parseFindNearByRetailerResponseEmailTemplate(response);
					}
					// On no success the loop moves on; if every parse fails, the last parsed
					// result set is still what gets returned.
					if(externalAPIData.isApiCallSuccessful()){
						LOG.info("Response returned ");
						break;
					}
				}
			}
		} catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			throw new MelroBexExternalAPIException(e);
		}

		LOG.info(" Exiting method >>> " + methodName);
		if (ISDEBUGENABLED) {
			LOG.debug("Response XML from External API :::: \n{}",
					responseXML);
		}

		// Null when no RETAILIGENCE response was parsed, which includes an empty vendor list.
		return externalAPIData.getFindNearByResultSet();
	}

	/**
	 * To getResponsecode.
	 * 
	 * @return int response code.
	 */
	@Override
	public int getResponsecode() {
		// 0, the int default, until processFindNearByRequest runs; only that method sets this
		// code.
		return apiCallSuccessfulcode;
	}

	/**
	 * To getExternalAPIErrors.
	 * 
	 * @return ExternalAPIErrorLog.
	 */
	@Override
	public ExternalAPIErrorLog getExternalAPIErrors() {
		// The same object on every call, holding the reason and vendor from the latest caught
		// exception.
		return externalAPIErrorLog;
	}

	@Override
	public String getApiURL(){
		// Set by both process methods, so this is the URL from whichever ran last.
		return externalAPIURL;
	}

}
