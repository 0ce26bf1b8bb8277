/*
 * The caller's part: builds the vendor configuration and the requests, calls every service of the
 * library and prints what comes back. Needs the stand-ins of stubs/ running (see the README).
 *
 * java -Djavax.net.ssl.trustStore=stubs/localhost.p12 -Djavax.net.ssl.trustStorePassword=changeit \
 *   -cp "target/classes:target/dependency/*" example/Example.java KEYWORDS UPC LAT LNG [PLACE_KEYWORD]
 *
 * The vendors' base URLs come from -Dvendors.http (default http://localhost:8081) and
 * -Dvendors.https (default https://localhost:8443).
 */
package example;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByRequest;
import com.melrobex.externalapi.common.helper.XstreamParserHelper;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.common.pojos.ExternalAPISearchParameters;
import com.melrobex.externalapi.common.pojos.ExternalAPIVendor;
import com.melrobex.externalapi.findNearBy.FindNearByServiceImpl;
import com.melrobex.externalapi.findplace.FindPlaceserviceImpl;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.google.pojos.ServiceSerachRequest;
import com.melrobex.externalapi.onlinestores.OnlineStoresServiceImpl;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresMetaData;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Example {

	public static void main(String[] args) throws Exception {
		// With fewer than four arguments, only the usage line is printed and no vendor is called.
		// A fifth argument is optional and picks the place keyword.
		if (args.length < 4) {
			System.out.println("arguments: KEYWORDS UPC LAT LNG [PLACE_KEYWORD]");
			return;
		}
		// Both base URLs can be overridden. Retailigence and Shopzilla use the plain http one, and
		// Google uses the https one.
		String http = System.getProperty("vendors.http", "http://localhost:8081");
		String https = System.getProperty("vendors.https", "https://localhost:8443");

		// 1 and 2: retailers near the point that stock the product (Retailigence)
		FindNearByRequest findNearByRequest = new FindNearByRequest();
		findNearByRequest.setKeywords(args[0]);
		findNearByRequest.setUpcCode(args[1]);
		findNearByRequest.setLatitude(args[2]);
		findNearByRequest.setLongiTude(args[3]);
		findNearByRequest.setRadius("50");
		findNearByRequest.setPage("1");
		findNearByRequest.setValues();
		FindNearByServiceImpl findNearBy = new FindNearByServiceImpl();
		// The service keeps the code and URL of its last call, so they are read after that call.
		// The tests show 11000 for results, 11001 for no match and 11002 for a vendor failure.
		System.out.println("1. processFindNearByRequest: "
				+ findNearBy.processFindNearByRequest(retailigence(http), findNearByRequest));
		System.out.println("   code " + findNearBy.getResponsecode() + ", URL " + findNearBy.getApiURL());
		// A fresh configuration is built for each call because the objects that retailigence
		// returns are mutable lists and maps.
		FindNearByIntactResponse retailers = findNearBy.processFindNearByRequestEmailTemplate(retailigence(http),
				findNearByRequest);
		// A null result means nothing matched; otherwise the retailers come with metadata holding
		// the lowest price.
		System.out.println("2. processFindNearByRequestEmailTemplate: " + (retailers == null ? "null (no match)"
				: retailers.getFindNearByDetails().size() + " retailers, lowest price "
						+ retailers.getFindNearByMetaData().getLowestPrice()));

		// 3 to 5: places near the point, and the nearest one's details (Google)
		ServiceSerachRequest placeRequest = new ServiceSerachRequest();
		placeRequest.setLat(args[2]);
		placeRequest.setLng(args[3]);
		// Place search values go under the "j..." keys that google names. For example, arguments
		// 30.2672 and -97.7431 give jLocation "30.2672,-97.7431".
		placeRequest.getValues().put("jLocation", args[2] + "," + args[3]);
		placeRequest.getValues().put("jKeyword", args.length > 4 ? args[4] : "coffee");
		FindPlaceserviceImpl findPlace = new FindPlaceserviceImpl();
		ServiceSearchResponse places = findPlace.processFindRequest(google(https), placeRequest);
		System.out.println("3. processFindRequest: " + (places == null ? "null (no match)"
				: print(places.getPlaceSearchlst()) + "page token " + places.getPagetoken()));
		// A second page is asked for only when the first answer carried a token, which goes under
		// jPagetoken to match google's pagetoken parameter.
		if (places != null && places.getPagetoken() != null) {
			placeRequest.getValues().put("jPagetoken", places.getPagetoken());
			System.out.println("   next page: " + print(findPlace.processFindRequest(google(https), placeRequest)
					.getPlaceSearchlst()));
			// The token is removed again so that the web search below asks for the first page.
			placeRequest.getValues().remove("jPagetoken");
		}
		ArrayList<ServiceResult> placesForWeb = findPlace.processFindRequestForWeb(google(https), placeRequest);
		System.out.println("4. processFindRequestForWeb: " + (placesForWeb == null ? "null (no match)"
				: print(placesForWeb)));
		if (placesForWeb != null) {
			// The first place's reference, with its CDATA wrapper stripped, goes into the separate
			// locationValues map, which the details parameters under usage ID 17 read. For
			// example, "<![CDATA[ref-a8]]>" becomes "ref-a8".
			placeRequest.getLocationValues().put("jReference", text(placesForWeb.get(0).getReference()));
			System.out.println("5. processFindLocationRequest: "
					+ findPlace.processFindLocationRequest(google(https), placeRequest));
		}

		// 6 to 8: online stores' offers for the UPC, a page at a time (Shopzilla)
		OnlineStoresRequest storesRequest = new OnlineStoresRequest();
		storesRequest.setUpcCode(args[1]);
		storesRequest.setPageStart("1");
		storesRequest.setUserId("1");
		storesRequest.setValues();
		OnlineStoresServiceImpl onlineStores = new OnlineStoresServiceImpl();
		// The page size "10" is a fixed parameter value, not a request key.
		String firstPage = onlineStores.onlineStoresInfo(shopzilla(http, "10"), storesRequest);
		System.out.println("6. onlineStoresInfo: " + firstPage);
		System.out.println("   code " + onlineStores.getResponseCode() + ", " + onlineStores.getNumberOfStores()
				+ " stores, lowest price " + onlineStores.getMinimumPrice());
		// The next page is fetched only when the first page had records and the metadata parsed
		// back from its XML holds an apiURL. A new service instance serves that page.
		if (onlineStores.getResponseCode() == ApplicationConstants.SUCCESSANDRECORDSFOUND
				&& nextPage(firstPage).getApiURL() != null) {
			System.out.println("7. next page: "
					+ new OnlineStoresServiceImpl().onlineStoresInfo(shopzilla(http, "10"), nextPage(firstPage)));
		}
		// The email variant returns the offers as objects instead of XML, and null when nothing
		// matched.
		OnlineStores offers = new OnlineStoresServiceImpl().onlineStoresInfoEmailTemplate(shopzilla(http, "10"),
				storesRequest);
		System.out.println("8. onlineStoresInfoEmailTemplate: " + (offers == null ? "null (no match)"
				: offers.getOffers().size() + " offers, lowest price " + offers.getOnlineStoresMetaData().getMinPrice()));
	}

	/**
	 * The request for the page after the one given, from that page's metadata, as a client sends it.
	 */
	public static OnlineStoresRequest nextPage(String onlineStoresXml) throws Exception {
		// Turns the XML that onlineStoresInfo returned back into OnlineStores with XStream, then
		// copies the paging fields into a new request. No UPC is set, because the stored URL
		// template already carries the keyword.
		OnlineStoresMetaData metaData = ((OnlineStores) new XstreamParserHelper().parseXmlToObject(onlineStoresXml))
				.getOnlineStoresMetaData();
		OnlineStoresRequest request = new OnlineStoresRequest();
		request.setApiURL(metaData.getApiURL());
		request.setPageStart(String.valueOf(metaData.getPageStart()));
		request.setPageSize(metaData.getPageSize());
		request.setVendorName(metaData.getVendorName());
		return request;
	}

	/**
	 * Retailigence, found nearby: the base URL of its /v1.2/products.
	 */
	public static ExternalAPIInformation retailigence(String http) {
		// Usage ID 11 keys this parameter list. Each parameter maps a query name to the "j..." key
		// of the request's values, and all of them are dynamic (1).
		return information(vendor("RETAILIGENCE", "11", http + "/retailigence"), parameter("apikey", "jApiKey", 1),
				parameter("keywords", "jKeywords", 1), parameter("upc", "jBarCode", 1),
				parameter("latitude", "jLatitude", 1), parameter("longitude", "jLongiTude", 1),
				parameter("radius", "jRadius", 1), parameter("page", "jPage", 1));
	}

	/**
	 * Shopzilla's offers, with a fixed number of results a page.
	 */
	public static ExternalAPIInformation shopzilla(String http, String results) {
		// Usage ID 12. The "results" parameter is the only one with dynamic 0, and its value is
		// the page size text itself.
		return information(vendor("Shopzilla", "12", http + "/shopzilla/offers"), parameter("apiKey", "jApikey", 1),
				parameter("keyword", "jKeyword", 1), parameter("start", "jStart", 1),
				parameter("results", results, 0), parameter("placementId", "jPlacementId", 1));
	}

	/**
	 * Google's nearby search (usage ID 16) and place details (usage ID 17).
	 */
	public static ExternalAPIInformation google(String https) {
		// One configuration holds two vendors: usage ID 16 for nearby search and 17 for place
		// details. Each ID keys its own parameter list.
		ExternalAPIInformation google = information(
				vendor("Google", "16", https + "/maps/api/place/nearbysearch/xml"), parameter("key", "jApiKey", 1),
				parameter("location", "jLocation", 1), parameter("keyword", "jKeyword", 1),
				parameter("pagetoken", "jPagetoken", 1));
		// information registers only one vendor, so the details vendor and its key-17 parameters
		// are added here by hand.
		google.getVendorList().add(vendor("Google", "17", https + "/maps/api/place/details/xml"));
		google.getSerchParameters().put(17,
				new ArrayList<>(Arrays.asList(parameter("key", "jApiKey", 1), parameter("reference", "jReference", 1))));
		return google;
	}

	/**
	 * The vendor and parameters are wrapped in ArrayList and HashMap so that callers can change
	 * them. The tests call remove(0) on a list, which would throw on a bare Arrays.asList. A usage
	 * ID that isn't numeric throws NumberFormatException.
	 */
	private static ExternalAPIInformation information(ExternalAPIVendor vendor,
			ExternalAPISearchParameters... parameters) {
		ExternalAPIInformation information = new ExternalAPIInformation();
		information.setVendorList(new ArrayList<>(Arrays.asList(vendor)));
		information.setSerchParameters(new HashMap<>());
		information.getSerchParameters().put(Integer.valueOf(vendor.getApiUsageID()),
				new ArrayList<>(Arrays.asList(parameters)));
		return information;
	}

	private static ExternalAPIVendor vendor(String name, String usageID, String path) {
		ExternalAPIVendor vendor = new ExternalAPIVendor();
		vendor.setVendorName(name);
		vendor.setApiUsageID(usageID);
		vendor.setApiURLPath(path);
		// Every vendor gets the same fixed API key.
		vendor.setApiKey("example-key");
		return vendor;
	}

	/**
	 * As used here, dynamic 1 makes the value a key into the request's values, and dynamic 0 makes
	 * it the literal query value.
	 */
	private static ExternalAPISearchParameters parameter(String name, String value, int dynamic) {
		ExternalAPISearchParameters parameter = new ExternalAPISearchParameters();
		parameter.setApiParameter(name);
		parameter.setApiParamtervalue(value);
		parameter.setApiDynamic(dynamic);
		return parameter;
	}

	private static String print(List<ServiceResult> places) {
		StringBuilder line = new StringBuilder();
		for (ServiceResult place : places) {
			// Each place is written as its unwrapped name and distance followed by ", ". So the
			// line ends in a separator, as in "Congress Avenue Roasters (0.06 mi), ".
			line.append(text(place.getName())).append(" (").append(place.getDist()).append("), ");
		}
		return line.toString();
	}

	/**
	 * The text inside a CDATA wrapper.
	 */
	public static String text(String cdata) {
		// The leading "<![CDATA[" and the trailing "]]>" are removed independently. Text without
		// them comes back unchanged, and null throws NullPointerException.
		return cdata.replaceAll("^<!\\[CDATA\\[|]]>$", "");
	}
}
