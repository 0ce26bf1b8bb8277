/*
 * Builds a query URL for a configured place-search or location-lookup vendor, calls it through
 * InvokeExternalAPI, and passes the raw reply to a new GoogleserviceImpl for parsing. Each public
 * method scans the vendor list for one usage id: "16" for the two place searches and "17" for
 * location lookup. It then appends the parameters stored under that same id in the
 * search-parameter map and strips the trailing separator before the call. The two search methods
 * share appendSearchParameters and differ only in the parsed shape they return, while location
 * lookup uses appendLocationParameters and returns XML text. No state is kept between calls apart
 * from the static logger and debug flag.
 */
package com.melrobex.externalapi.findplace;

import com.melrobex.externalapi.common.InvokeExternalAPI;
import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.common.pojos.ExternalAPISearchParameters;
import com.melrobex.externalapi.common.pojos.ExternalAPIVendor;
import com.melrobex.externalapi.findNearBy.FindNearByServiceImpl;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.google.pojos.ServiceSerachRequest;
import com.melrobex.externalapi.google.service.GoogleService;
import com.melrobex.externalapi.google.service.GoogleserviceImpl;
import com.melrobex.externalapi.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FindPlaceserviceImpl implements FindPlaceService {

	/**
	 * Logger instance.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(FindNearByServiceImpl.class);
	/**
	 * The Constant ISDEBUGENABLED.
	 */
	private static final boolean ISDEBUGENABLED = LOG.isDebugEnabled();

	/**
	 * Returns null when no vendor has usage id "16", when every matching reply is null or
	 * "FAILURE", or when a MelroBexExternalAPIException is thrown before any success. Latitude and
	 * longitude from the request must parse as doubles, and a NumberFormatException is not caught
	 * here.
	 */
	@Override
	public ServiceSearchResponse processFindRequest(
			ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest) {

		LOG.info("In processFindNearByRequest");
		ServiceSearchResponse serviceSearchResponseObj = null;
		LOG.info("In side method >>> processFindRequest ");
		String response = null;
		String responseXML = null;

		String apiUrl = null;

		try {

			for (ExternalAPIVendor externalAPIVendor : externalAPIInformationObj
					.getVendorList()) {

				// Each matching vendor is called in turn, and a later successful reply overwrites
				// an earlier result.
				if (externalAPIVendor.getApiUsageID().equals("16")) {

					apiUrl = externalAPIVendor.getApiURLPath();
					apiUrl = apiUrl + "?";
					apiUrl = apiUrl
							+ appendSearchParameters(externalAPIVendor,
									externalAPIInformationObj
											.getSerchParameters(),placeSerachRequest);
					// Every parameter ends with "&", so dropping the last character removes it:
					// path "u" with parameters "rankby=distance&key=K&" gives
					// "u?rankby=distance&key=K". Since appendSearchParameters always adds rankby,
					// the "?" is never the character removed here.
					apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
					// The URL carries the API key, so it is not logged
					LOG.info("Vendor::::::" + externalAPIVendor.getVendorName());
					// Get the response from the external API url
					response = InvokeExternalAPI.callExternalAPI(apiUrl,
							externalAPIVendor.getVendorName());
					if (ISDEBUGENABLED) {
						LOG.debug("Response from External API URL :::: \n{}",
								response);
					}
					// A null reply or the text "FAILURE" in any case counts as a failed call, and
					// the result keeps its earlier value.
					if (null != response
							&& !"FAILURE".equalsIgnoreCase(response)) {
						GoogleService googleService = new GoogleserviceImpl();
						serviceSearchResponseObj = googleService.findPlace(
								response,Double.valueOf(placeSerachRequest.getLat()),Double.valueOf(placeSerachRequest.getLng()));

						// The unescaped text only feeds the debug log below; callers receive the
						// parsed object.
						responseXML = StringEscapeUtils
								.unescapeXml(response);

					}

				}
			}
		} catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			// This error XML is not returned, so after the exception callers get whatever parsed
			// result was set before the throw, or null.
			responseXML = Utility.formResponseXml(
					ApplicationConstants.TECHNICALPROBLEMERRORCODE,
					"There is a technical problem, please try after some time.");
		}

		LOG.info(" Exiting method >>> processFindRequest ");
		if (ISDEBUGENABLED) {
			LOG.debug("Response XML from External API :::: \n{}", responseXML);
		}

		return serviceSearchResponseObj;

	}

	/**
	 * Produces "name=value&" pairs from the list stored under the vendor's usage id, always
	 * starting with rankby=distance. The usage id must be numeric for Integer.valueOf, and the map
	 * must hold a list for it, or the loop has nothing to iterate.
	 */
	private String appendSearchParameters(
			ExternalAPIVendor externalAPIVendor,
			HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters,
			ServiceSerachRequest placeSerachRequest) {

		LOG.info("In appendSearchParameters");
		Integer dynamicFlag = null;
		String parameterValue = null;
		String parameterName = null;
		StringBuilder queryString = new StringBuilder();
		ArrayList<ExternalAPISearchParameters> apiSerachParameters = serchParameters
				.get(Integer.valueOf(externalAPIVendor.getApiUsageID()));

		queryString.append("rankby=distance&");
		for (ExternalAPISearchParameters externalAPISearchParameters : apiSerachParameters) {
			dynamicFlag = externalAPISearchParameters.getApiDynamic();
			parameterValue = externalAPISearchParameters.getApiParamtervalue();
			parameterName = externalAPISearchParameters.getApiParameter();
			// A flag above zero takes the value at run time and a flag of zero uses the configured
			// value as is. A null or negative flag skips the entry.
			if (null != dynamicFlag && dynamicFlag > 0) {

				// rankby=distance excludes the radius parameter
				if (!("radius".equalsIgnoreCase(parameterName))) {
					// The configured value "jApiKey" is replaced by the vendor's own API key.
					if ("jApiKey".equals(parameterValue)) {
						queryString.append(parameterName);
						queryString.append("=");
						queryString
								.append(externalAPIVendor.getApiKey() + "&");
					}

					// Otherwise the configured value names a key in the request's values map, and
					// a missing or null entry adds nothing. Both branches can append for one entry
					// if that map also holds "jApiKey".
					if (null != placeSerachRequest.getValues().get(
							parameterValue)) {
						queryString.append(parameterName);
						queryString.append("=");
						// Request values are URL-encoded.
						queryString.append(Utility.encodeQueryValue((String) placeSerachRequest.getValues()
								.get(parameterValue))
								+ "&");
					}
				}

			} else if (null != dynamicFlag
					&& dynamicFlag == 0
					&& null != parameterValue && !"".equals(parameterValue)) {
				// Static values are appended without URL encoding, unlike request values, so they
				// must already be valid in a query string.
				queryString.append(parameterName);
				queryString.append("=");
				queryString.append(parameterValue + "&");
			}
		}
		return queryString.toString();
	}

	/**
	 * Returns null when no vendor has usage id "17" or every reply is null or "FAILURE". When
	 * several vendors match, the last successful reply wins.
	 */
	@Override
	public String processFindLocationRequest(
			ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest) {

		LOG.info("In processFindNearByRequest");
		LOG.info("In side method >>> processFindRequest ");
		String response = null;
		String responseXML = null;

		String apiUrl = null;

		try {

			for (ExternalAPIVendor externalAPIVendor : externalAPIInformationObj
					.getVendorList()) {

				if (externalAPIVendor.getApiUsageID().equals("17")) {

					apiUrl = externalAPIVendor.getApiURLPath();
					apiUrl = apiUrl + "?";
					apiUrl = apiUrl
							+ appendLocationParameters(externalAPIVendor,
									externalAPIInformationObj
											.getSerchParameters(),placeSerachRequest);
					// appendLocationParameters has no fixed leading pair, so if it produces
					// nothing the removed character is the "?" and the bare path is called.
					apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
					// The URL carries the API key, so it is not logged
					LOG.info("Vendor::::::" + externalAPIVendor.getVendorName());
					// Get the response from the external API url
					response = InvokeExternalAPI.callExternalAPI(apiUrl,
							externalAPIVendor.getVendorName());
					if (ISDEBUGENABLED) {
						LOG.debug("Response from External API URL :::: \n{}",
								response);
					}
					if (null != response
							&& !"FAILURE".equalsIgnoreCase(response)) {
						GoogleService googleService = new GoogleserviceImpl();
						// CDATA unescaping runs on the parsed output, not on the raw reply.
						responseXML = googleService.getLocationInfo(response);
						responseXML = Utility.unescapeCDATA(responseXML);

					}

				}
			}
		} catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			responseXML = Utility.formResponseXml(
					ApplicationConstants.TECHNICALPROBLEMERRORCODE,
					"There is a technical problem, please try after some time.");
		}

		LOG.info(" Exiting method >>> processFindRequest ");
		if (ISDEBUGENABLED) {
			LOG.debug("Response XML from External API :::: \n{}", responseXML);
		}

		return responseXML;

	}

	/**
	 * Follows the same rules as appendSearchParameters, but reads run-time values from
	 * getLocationValues, adds no rankby pair and does not skip radius.
	 */
	private String appendLocationParameters(
			ExternalAPIVendor externalAPIVendor,
			HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters,
			ServiceSerachRequest placeSerachRequest) {

		LOG.info("In appendSearchParameters");
		Integer dynamicFlag = null;
		String parameterValue = null;
		String parameterName = null;
		StringBuilder queryString = new StringBuilder();
		ArrayList<ExternalAPISearchParameters> apiSerachParameters = serchParameters
				.get(Integer.valueOf(externalAPIVendor.getApiUsageID()));

		for (ExternalAPISearchParameters externalAPISearchParameters : apiSerachParameters) {
			dynamicFlag = externalAPISearchParameters.getApiDynamic();
			parameterValue = externalAPISearchParameters.getApiParamtervalue();
			parameterName = externalAPISearchParameters.getApiParameter();
			if (null != dynamicFlag && dynamicFlag > 0) {

				if ("jApiKey".equals(parameterValue)) {
					queryString.append(parameterName);
					queryString.append("=");
					queryString
							.append(externalAPIVendor.getApiKey() + "&");
				}

				if (null != placeSerachRequest.getLocationValues().get(
						parameterValue)) {
					queryString.append(parameterName);
					queryString.append("=");
					queryString.append(Utility.encodeQueryValue((String) placeSerachRequest.getLocationValues()
							.get(parameterValue))
							+ "&");
				}

			} else if (null != dynamicFlag
					&& dynamicFlag == 0
					&& null != parameterValue && !"".equals(parameterValue)) {
				queryString.append(parameterName);
				queryString.append("=");
				queryString.append(parameterValue + "&");
			}
		}
		return queryString.toString();
	}
	
	/**
	 * Selects vendors and builds the URL as processFindRequest does, but returns the parsed result
	 * list. A MelroBexExternalAPIException is only logged, and the list is returned as it stood,
	 * or null if nothing was parsed.
	 */
	@Override
	public ArrayList<ServiceResult> processFindRequestForWeb(
			ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest) {

		LOG.info("In processFindNearByRequest");
		LOG.info("In side method >>> processFindRequest ");
		String response = null;
		ArrayList<ServiceResult> serviceResultlst=null;

		String apiUrl = null;

		try {

			for (ExternalAPIVendor externalAPIVendor : externalAPIInformationObj
					.getVendorList()) {

				if (externalAPIVendor.getApiUsageID().equals("16")) {

					apiUrl = externalAPIVendor.getApiURLPath();
					apiUrl = apiUrl + "?";
					apiUrl = apiUrl
							+ appendSearchParameters(externalAPIVendor,
									externalAPIInformationObj
											.getSerchParameters(),placeSerachRequest);
					apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
					// The URL carries the API key, so it is not logged
					LOG.info("Vendor::::::" + externalAPIVendor.getVendorName());
					// Get the response from the external API url
					response = InvokeExternalAPI.callExternalAPI(apiUrl,
							externalAPIVendor.getVendorName());
					if (ISDEBUGENABLED) {
						LOG.debug("Response from External API URL :::: \n{}",
								response);
					}
					if (null != response
							&& !"FAILURE".equalsIgnoreCase(response)) {
						GoogleService googleService = new GoogleserviceImpl();
						// Non-numeric latitude or longitude strings throw NumberFormatException,
						// which is not caught here.
						serviceResultlst = googleService
								.findPlaceForWeb(response,Double.valueOf(placeSerachRequest.getLat()),Double.valueOf(placeSerachRequest.getLng()));
					}

				}
			}
		} catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);

		}

		LOG.info(" Exiting method >>> processFindRequest ");
		if (ISDEBUGENABLED) {
			LOG.debug("Response XML from External API :::: \n{}");
		}

		return serviceResultlst;

	}

}
