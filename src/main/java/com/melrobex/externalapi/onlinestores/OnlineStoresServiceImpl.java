/*
 * Fetches online-store offers from configured vendor HTTP APIs and returns them as XML or as an
 * OnlineStores object. onlineStoresInfo builds a first-page URL per vendor through
 * appendSearchParameters, or reuses a saved next-page URL after isVendorApiUrl has matched it to a
 * vendor. The response then goes to findOnlineStores, which parses Shopzilla responses and adds
 * paging metadata. Status, store count, minimum price, error details and paging settings live in
 * instance fields shared by these methods. Those fields are written during a fetch, so the getters
 * report the most recent call and are only meaningful after one.
 */
package com.melrobex.externalapi.onlinestores;

import com.melrobex.externalapi.common.InvokeExternalAPI;
import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.helper.XstreamParserHelper;
import com.melrobex.externalapi.common.pojos.ExternalAPIErrorLog;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.common.pojos.ExternalAPISearchParameters;
import com.melrobex.externalapi.common.pojos.ExternalAPIVendor;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresMetaData;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresRequest;
import com.melrobex.externalapi.shopzilla.service.ShopzillaService;
import com.melrobex.externalapi.shopzilla.service.ShopzillaServiceImpl;
import com.melrobex.externalapi.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Service implementation for OnlineStores.
 * 
 */
public class OnlineStoresServiceImpl implements OnlineStoresService
{

	private static final Logger LOG = LoggerFactory
			.getLogger(OnlineStoresServiceImpl.class);
	
	/**
	 * Read once when the class loads, so a later change to the log level does not change what this
	 * flag says.
	 */
	private static boolean ISDEBUGENABLED = LOG.isDebugEnabled();

	/**
	 * Query string from the last appendSearchParameters call with its %d start and %2$s key
	 * placeholders still in place; findOnlineStores puts it into first-page metadata as the
	 * next-page URL.
	 */
	private String apiUrlFormated;
	private String baseURL;
	/**
	 * Set only when isVendorApiUrl matches a vendor, and used to fill %2$s when a saved URL is
	 * called.
	 */
	private String apiKey;
	/**
	 * Page size handed to the parser and written into metadata: the configured results value plus
	 * one, 250 for email requests, or the request's own size on the saved-URL path.
	 */
	private int pageSize;
	/**
	 * True only on the saved-URL path, where findOnlineStores copies the request's URL into the
	 * metadata instead of building one.
	 */
	private boolean pagination;
	private boolean emailTemplateRequest;
	/**
	 * Status of the last call; it stays 0 until a method sets it, and some outcomes in
	 * findOnlineStores leave it unchanged.
	 */
	private int apiCallSuccessfulcode;
	/**
	 * One log object is reused: onlineStoresInfo writes it only on failure and does not reset it
	 * on success, so an earlier failure's reason can still be read.
	 */
	private ExternalAPIErrorLog externalAPIErrorLog = new ExternalAPIErrorLog();
	private String numberOfStores;
	private String minimumPrice;

	@Override
	@SuppressWarnings("unused")
	public String onlineStoresInfo(ExternalAPIInformation externalAPIInformation,
			OnlineStoresRequest onlineStoresRequest) 
	{
		LOG.info("In onlineStoresInfo");
		LOG.info("In side method >>> onlineStoresInfo ");

		String response = null;
		String responseXML = null;
		String vendorName = null;
		// Both flags are reset so that an earlier email-template call or paged call does not
		// change page sizing or the metadata path used for this one.
		emailTemplateRequest=false;
		pagination=false;
		
		String apiUrl = null;
		
		try {
			
			// A null API URL means a first-page search across all configured vendors; otherwise
			// the request carries the next-page URL from earlier metadata.
			if(null == onlineStoresRequest.getApiURL()){
				// Each iteration overwrites responseXML and vendorName, so with several vendors
				// the XML returned is the last vendor's.
				for(ExternalAPIVendor externalAPIVendor : externalAPIInformation.getVendorList()){
					vendorName = externalAPIVendor.getVendorName();
					baseURL = externalAPIVendor.getApiURLPath();
					apiUrl = baseURL +"?";
					apiUrl = apiUrl + appendSearchParameters(externalAPIVendor,externalAPIInformation.getSerchParameters(),onlineStoresRequest);
					// the full URL carries the API key, so only the base URL is logged
					LOG.info("Vendor::::::" + externalAPIVendor.getVendorName()
							+ "\nUrl :" + baseURL);
					response = InvokeExternalAPI.callExternalAPI(apiUrl,externalAPIVendor.getVendorName());
					// The contents of url and merchantLogoUrl are wrapped in CDATA so that
					// characters such as & in them do not break XML parsing; for example
					// <url>a&b</url> becomes <url><![CDATA[a&b]]></url>.
					response = response.replaceAll("<url>", "<url><![CDATA[");
					response = response.replaceAll("</url>", "]]></url>");
					response = response.replaceAll("<merchantLogoUrl>", "<merchantLogoUrl><![CDATA[");
					response = response.replaceAll("</merchantLogoUrl>", "]]></merchantLogoUrl>");
					
					responseXML = findOnlineStores(response,
							externalAPIVendor.getVendorName(),apiUrl,onlineStoresRequest);
					// Unescaping restores the CDATA markers and URLs that the serializer escaped
					// when writing the metadata; the stores' own text stays escaped.
					responseXML = Utility.unescapeCDATA(responseXML);
				}
				
				
			}
			else{
				// Rejection throws into the catch below, so an unmatched URL yields the
				// technical-problem XML; a match also sets apiKey for the format call.
				if (!isVendorApiUrl(externalAPIInformation, onlineStoresRequest.getApiURL())) {
					throw new MelroBexExternalAPIException("API URL does not match a configured vendor API path");
				}
				// The stored URL keeps a %d placeholder for the start index and a %2$s one for the
				// vendor's key; next start = pageStart + pageSize - 1. Example: start 1, size 21
				// gives 21.
				response = InvokeExternalAPI.callExternalAPI(String.format(onlineStoresRequest.getApiURL(),(Integer.valueOf(onlineStoresRequest.getPageStart())+
						(onlineStoresRequest.getPageSize()-1)), apiKey),
						onlineStoresRequest.getVendorName());
				response = response.replaceAll("<url>", "<url><![CDATA[");
				response = response.replaceAll("</url>", "]]></url>");
				response = response.replaceAll("<merchantLogoUrl>", "<merchantLogoUrl><![CDATA[");
				response = response.replaceAll("</merchantLogoUrl>", "]]></merchantLogoUrl>");
				// Both fields are set before findOnlineStores because it reads them to fill the
				// metadata.
				pageSize=onlineStoresRequest.getPageSize();
				pagination=true;
				responseXML = findOnlineStores(response,
						onlineStoresRequest.getVendorName(),onlineStoresRequest.getApiURL(),onlineStoresRequest);
				responseXML = Utility.unescapeCDATA(responseXML);
			}

		} catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			// The failure XML replaces any earlier result; vendorName is only assigned in the
			// vendor loop, so a failure on the saved-URL path logs a null partner name.
			responseXML = Utility.formResponseXml(ApplicationConstants.TECHNICALPROBLEMERRORCODE,
					"There is a technical problem, please try after some time.");
			externalAPIErrorLog.setReason(e.getMessage());
			externalAPIErrorLog.setaPIPartnerName(vendorName);
			apiCallSuccessfulcode = ApplicationConstants.EXTERNALAPIFAILURE;
		}

		LOG.info(" Exiting method >>> onlineStoresInfo ");

		if(ISDEBUGENABLED)
		{
			LOG.debug("Response XML from External API :::: \n{}", responseXML);
		}

		return responseXML;

	}
	
	/**
	 * Reads the pageSize and pagination fields, so they must be set first. It returns null and
	 * sets EXTERNALAPIFAILURE for a null or FAILURE response. It returns null with the status
	 * unchanged for a vendor other than Shopzilla or for an empty offer list. A null parse gives
	 * no-records XML, and otherwise it returns the serialized offers.
	 */
	public String findOnlineStores(String response, String vendorName,String apiUrl,OnlineStoresRequest onlineStoresRequest) throws MelroBexExternalAPIException {
		
		String responseXML = null;
		OnlineStores onlineStoreInfo = null;
		XstreamParserHelper xstreamParserHelper = new XstreamParserHelper();
		
		
		if(ISDEBUGENABLED)
		{
			LOG.debug("Response from External API URL :::: \n{}",response);
		}
		
		// The FAILURE literal is compared ignoring case and treated the same as a null response.
		if (null != response && !"FAILURE".equalsIgnoreCase(response)) {
					if (vendorName.equalsIgnoreCase("Shopzilla")) {
						ShopzillaService shopzillaService = new ShopzillaServiceImpl();
						onlineStoreInfo = shopzillaService
								.onlineStores(response,pageSize);
						
						if (null != onlineStoreInfo) {
							if (!onlineStoreInfo.getOffers().isEmpty()) {
								// Paging fields are filled in only when the parser reports
								// nextPage as 1; otherwise the metadata is serialized as the
								// parser left it.
								if (onlineStoreInfo.getOnlineStoresMetaData()
										.getNextPage() == 1) {
									
									OnlineStoresMetaData onlineStoresMetaData = onlineStoreInfo.getOnlineStoresMetaData();
									if(pagination){
										// The saved URL is passed on unchanged, placeholders
										// included, so the client can ask for the page after this
										// one the same way.
										onlineStoresMetaData.setApiURL("<![CDATA[" +onlineStoresRequest.getApiURL() + "]]>");
										onlineStoresMetaData.setPageSize(pageSize);
										// This matches the start index sent in this call, for
										// example start 1 and size 21 give 21.
										onlineStoresMetaData.setPageStart(Integer.valueOf(onlineStoresRequest.getPageStart())+
												(onlineStoresRequest.getPageSize()-1));
									}else{
										// apiUrlFormated still holds the %d placeholder, so the
										// client can request a later page by substituting a start
										// index, and the %2$s one in place of the vendor's key.
										onlineStoresMetaData.setApiURL("<![CDATA[" +baseURL +"?"+apiUrlFormated + "]]>");
										onlineStoresMetaData.setPageSize(pageSize);
										onlineStoresMetaData.setPageStart(Integer.valueOf(onlineStoresRequest.getPageStart()));
									}
									onlineStoresMetaData.setVendorName(vendorName);
									onlineStoreInfo
											.setOnlineStoresMetaData(onlineStoresMetaData);
								}
								
								// Totals and the success status are updated only when offers were
								// found.
								numberOfStores = onlineStoreInfo.getOnlineStoresMetaData().getTotalStores();
								minimumPrice = onlineStoreInfo.getOnlineStoresMetaData().getMinPrice();
								apiCallSuccessfulcode = ApplicationConstants.SUCCESSANDRECORDSFOUND;
								
									responseXML = xstreamParserHelper.produceXMlFromObject(onlineStoreInfo);
									
								} 
								
							
						}
						else {
							// A null parse result, not an empty one, is what produces the
							// no-records reply.
							apiCallSuccessfulcode = ApplicationConstants.SUCCESSANDNORECORDSFOUND;
							responseXML = Utility.formResponseXml(ApplicationConstants.NORECORDSFOUND,"No Online Stores");
						}
			     }
		} else {
			apiCallSuccessfulcode = ApplicationConstants.EXTERNALAPIFAILURE;
		}
		return responseXML;
	}
	
	/**
	 * Accepts only URLs that begin with a configured vendor path plus '?', and keeps that vendor's
	 * key for the call; a null or empty vendor path never matches.
	 */
	private boolean isVendorApiUrl(ExternalAPIInformation externalAPIInformation, String apiUrl)
	{
		if (null == externalAPIInformation || null == externalAPIInformation.getVendorList()) {
			return false;
		}
		for (ExternalAPIVendor externalAPIVendor : externalAPIInformation.getVendorList()) {
			String apiPath = externalAPIVendor.getApiURLPath();
			// Requiring '?' right after the path stops a vendor path that is a prefix of another
			// path from matching; for example path /p does not match /p2?x. The first matching
			// vendor in list order wins.
			if (null != apiPath && !apiPath.isEmpty() && apiUrl.startsWith(apiPath + "?")) {
				apiKey = externalAPIVendor.getApiKey();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds "name=value&..." from the vendor's parameters, keyed by its usage ID. A positive
	 * dynamic flag takes the URL-encoded value from the request (jApikey and jStart are special); a
	 * flag of 0 uses the configured value as it is.
	 */
	private String appendSearchParameters(ExternalAPIVendor externalAPIVendor,HashMap<Integer, ArrayList<ExternalAPISearchParameters>> serchParameters,OnlineStoresRequest onlineStoresRequest)
	{
		LOG.info("In appendSearchParameters");
		Integer dynamicFlag = null;
		String parameterValue = null;
		String parameterName = null;
		int pageStart = 0;
		StringBuilder queryString = new StringBuilder();
		// Parameters are appended in list order, which fixes the order of the query string.
		ArrayList<ExternalAPISearchParameters> apiSerachParameters = serchParameters.get(Integer.valueOf(externalAPIVendor.getApiUsageID()));
		for (ExternalAPISearchParameters externalAPISearchParameters:apiSerachParameters){
			dynamicFlag = externalAPISearchParameters.getApiDynamic();
			parameterValue = externalAPISearchParameters.getApiParamtervalue();
			parameterName = externalAPISearchParameters.getApiParameter();
			
			if(null != dynamicFlag && dynamicFlag > 0){
				if("jApikey".equals(parameterValue)){
					queryString.append(parameterName);
					queryString.append("=");
					// the key is filled in by String.format, so the next-page URL leaves it out
					queryString.append("%2$s&");
				}
				else if("jStart".equals(parameterValue) ){
					queryString.append(parameterName);
					queryString.append("=");
					// pageStart is parsed from the request's jStart value, for example "1" gives
					// 1, and is substituted for %d only in the returned copy.
					queryString.append("%d&");
					pageStart = Integer.valueOf(onlineStoresRequest.getValues().get(parameterValue));
				}
				else{
						// A dynamic parameter with no request value is left out of the query
						// entirely.
						if(null != onlineStoresRequest.getValues().get(parameterValue)){
							queryString.append(parameterName);
							queryString.append("=");
							// '%' is doubled for String.format below
							queryString.append(Utility.encodeQueryValue(onlineStoresRequest.getValues().get(parameterValue)).replace("%", "%%")+"&");
						}
				}
			}
			else if(null != dynamicFlag && dynamicFlag == 0 ){
				if (null != parameterValue && !"".equals(parameterValue)) {
					// For example, a configured results value of "20" gives pageSize 21 and
					// results=21, unless this is an email request, which uses 250.
					if("results".equals(parameterName)){
						queryString.append(parameterName);
						queryString.append("=");
						//pagination implementation
						if(emailTemplateRequest)
							pageSize = 250;
						else
							pageSize = Integer.valueOf(parameterValue) + 1;
						queryString.append(pageSize+"&");
					}else{
						queryString.append(parameterName);
						queryString.append("=");
						// Configured values are appended raw and then pass through String.format,
						// so a '%' in them is read as a format specifier.
						queryString.append(parameterValue+"&");
					}
				}
			}
		}
		
		// Example: parameters q, start (jStart) and key (jApikey) build
		// q=shoes&start=%d&key=%2$s&. The trailing '&' is then cut; if no parameter was appended,
		// the string is empty and substring throws StringIndexOutOfBoundsException.
		apiUrlFormated = queryString.toString();
		apiUrlFormated = apiUrlFormated.substring(0, apiUrlFormated.length()-1);
		// Only the copy returned is filled in with pageStart and the key; apiUrlFormated keeps %d
		// and %2$s for building the next-page URL.
		String apiURL = String.format(apiUrlFormated,pageStart,externalAPIVendor.getApiKey());
		return apiURL;
	}

	
	@Override
	@SuppressWarnings("unused")
	public OnlineStores onlineStoresInfoEmailTemplate(ExternalAPIInformation externalAPIInformation,
			OnlineStoresRequest onlineStoresRequest) 
	{
		LOG.info("In onlineStoresInfoEmailTemplate");
		LOG.info("In side method >>> onlineStoresInfoEmailTemplate ");

		String response = null;
		String responseXML = null;
		
 
		String apiUrl = null;
		// Web requests keep the configured results size; any other request sets the 250-row page
		// size in appendSearchParameters.
		if(onlineStoresRequest.isFromWeb()){
			emailTemplateRequest=false;
		}
		else{
			emailTemplateRequest=true;
		}
		
		OnlineStores onlineStoreInfo = null;
		
		try {
			
				for(ExternalAPIVendor externalAPIVendor : externalAPIInformation.getVendorList()){
					baseURL = externalAPIVendor.getApiURLPath();
					apiUrl = baseURL +"?";
					apiUrl = apiUrl + appendSearchParameters(externalAPIVendor,externalAPIInformation.getSerchParameters(),onlineStoresRequest);
					// the full URL carries the API key, so only the base URL is logged
					LOG.info("Vendor::::::" + externalAPIVendor.getVendorName()
							+ "\nUrl :" + baseURL);
					response = InvokeExternalAPI.callExternalAPI(apiUrl,externalAPIVendor.getVendorName());
					// Unlike onlineStoresInfo, this path does not add CDATA wrapping; it cleans
					// the text for the StAX parser instead.
					response = Utility.removeSpecialCharsForStaxParser(response);
					if(ISDEBUGENABLED)
					{
						LOG.debug("Response from External API URL :::: \n{}",response);
					}
					
					if (null != response && !"FAILURE".equalsIgnoreCase(response)) {
						if (externalAPIVendor.getVendorName().equalsIgnoreCase("Shopzilla")) {
							ShopzillaService shopzillaService = new ShopzillaServiceImpl();
							// 250 is passed to the parser here whatever emailTemplateRequest
							// decided.
							onlineStoreInfo = shopzillaService
									.onlineStores(response,250);
							
							if (null != onlineStoreInfo) {
								
								// Counts are overwritten only when non-null, so values from an
								// earlier call can remain.
								if(onlineStoreInfo.getOnlineStoresMetaData().getTotalStores()!=null)
									numberOfStores =onlineStoreInfo.getOnlineStoresMetaData().getTotalStores();
								
								if(onlineStoreInfo.getOnlineStoresMetaData().getMinPrice()!= null)
									minimumPrice =onlineStoreInfo.getOnlineStoresMetaData().getMinPrice();
								
	
							}
							
						     }
				
					}
				
	
				}
		}catch (MelroBexExternalAPIException e) {
			LOG.error("Exception occurred in MelroBexExternalAPIException", e);
			// This method does not set the status code or the error log, and responseXML is only
			// logged; on failure the caller gets whatever onlineStoreInfo held, null if no vendor
			// had been parsed.
			responseXML = Utility.formResponseXml(ApplicationConstants.TECHNICALPROBLEMERRORCODE,
					"There is a technical problem, please try after some time.");
		}

		LOG.info(" Exiting method >>> onlineStoresInfoEmailTemplate ");

		if(ISDEBUGENABLED)
		{
			LOG.debug("Response XML from External API :::: \n{}", responseXML);
		}

		// Returns the object parsed for the last Shopzilla vendor in the list, or null when none
		// was parsed.
		return onlineStoreInfo;

	}
	
	/**
	 * Returns the status left by the last onlineStoresInfo or findOnlineStores call;
	 * onlineStoresInfoEmailTemplate never changes it.
	 */
	@Override
	public int getResponseCode(){
		return apiCallSuccessfulcode;
	}
	
	@Override
	public ExternalAPIErrorLog getExternalAPIErrors(){
		return externalAPIErrorLog;
	}
	
	@Override
	public String getNumberOfStores(){
		return numberOfStores;
	}
	
	@Override
	public String getMinimumPrice(){
		return minimumPrice;
	}

}
