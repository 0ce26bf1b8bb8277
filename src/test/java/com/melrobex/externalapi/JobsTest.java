/*
 * Checks each job of the library against a fixed catalog, one call path per test. The checks cover
 * result order, rounding, how ampersands travel through query strings and XML, paging metadata and
 * its reuse for the next page, and a round trip through XStream.
 */
package com.melrobex.externalapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrobex.externalapi.common.InvokeExternalAPI;
import com.melrobex.externalapi.common.findnearby.pojos.FindNearByIntactResponse;
import com.melrobex.externalapi.common.helper.XstreamParserHelper;
import com.melrobex.externalapi.findNearBy.FindNearByServiceImpl;
import com.melrobex.externalapi.findplace.FindPlaceserviceImpl;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.google.pojos.ServiceSerachRequest;
import com.melrobex.externalapi.onlinestores.OnlineStoresServiceImpl;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import example.Example;

/**
 * One test for each job of the library, against the stand-ins' catalog.
 */
public class JobsTest extends StubsTest {

	@Test
	public void findNearByGivesTheStoresThatStockTheProductCheapestFirst() {
		FindNearByServiceImpl service = new FindNearByServiceImpl();
		String xml = service.processFindNearByRequest(Example.retailigence(http),
				findNearBy("mouse", "30.2672", "-97.7431"));
		assertEquals(11000, service.getResponsecode());
		// The built URL is the base, then "/v1.2/products?apikey=", then the other parameters.
		assertTrue(service.getApiURL().startsWith(http + "/retailigence/v1.2/products?apikey="));
		// Stores come cheapest first. A price is "$" followed by the number, so 22 shows as
		// "$22.0".
		assertEquals(Arrays.asList("$19.99", "$19.99", "$22.0", "$24.99"), values(xml, "productPrice"));
		// Distances are rounded to two decimals and follow the price order, not distance order.
		assertEquals(Arrays.asList("2.98", "8.63", "2.68", "0.18"), values(xml, "distance"));
		assertEquals(Arrays.asList("4 Stores"), values(xml, "totalLocations"));
		// Inside the XML the ampersand stays escaped; the object form at the email test carries a
		// plain "&".
		assertEquals("Smith &amp; Sons", values(xml, "retailerName").get(3));
		service.processFindNearByRequest(Example.retailigence(http), findNearBy("salt & pepper", "30.2672", "-97.7431"));
		// encodeQueryValue turns "salt & pepper" into "salt+%26+pepper", so the ampersand can't
		// split the query.
		assertTrue(service.getApiURL().contains("&keywords=salt+%26+pepper&"));
	}

	@Test
	public void findNearByForAnEmailGivesTheRetailersAsObjects() throws Exception {
		FindNearByIntactResponse response = new FindNearByServiceImpl().processFindNearByRequestEmailTemplate(
				Example.retailigence(http), findNearBy("mouse", "30.2672", "-97.7431"));
		assertEquals(4, response.getFindNearByDetails().size());
		assertEquals("$19.99", response.getFindNearByMetaData().getLowestPrice());
		assertEquals("Smith & Sons", response.getFindNearByDetails().get(3).getRetailerName());
		// The address joins street, city, state and ZIP code with bare commas.
		assertEquals("100 Congress Ave,Austin,TX,78701", response.getFindNearByDetails().get(3).getAddress());
	}

	@Test
	public void placesComeNearestFirstWithATokenForTheNextPage() {
		FindPlaceserviceImpl service = new FindPlaceserviceImpl();
		ServiceSerachRequest request = places("coffee");
		ServiceSearchResponse firstPage = service.processFindRequest(Example.google(https), request);
		assertEquals(Arrays.asList("Congress Avenue Roasters", "Bean There Coffee", "East Side Brew",
				"South Lamar Espresso", "Hyde Park Cafe"), names(firstPage.getPlaceSearchlst()));
		// Distances come as two-decimal text with " mi" appended.
		assertEquals("0.06 mi", firstPage.getPlaceSearchlst().get(0).getDist());
		// The first page's token, put under jPagetoken, brings back the next three places.
		request.getValues().put("jPagetoken", firstPage.getPagetoken());
		ServiceSearchResponse nextPage = service.processFindRequest(Example.google(https), request);
		assertEquals(Arrays.asList("Mueller Coffee House", "Domain Drip", "Deep Ellum Coffee"),
				names(nextPage.getPlaceSearchlst()));
		// A keyword with an ampersand still finds its place once encoded.
		assertEquals(Arrays.asList("Tea & Toast"),
				names(service.processFindRequest(Example.google(https), places("tea & toast")).getPlaceSearchlst()));
	}

	@Test
	public void placesForTheWebComeNearestFirst() {
		List<ServiceResult> places = new FindPlaceserviceImpl().processFindRequestForWeb(Example.google(https),
				places("bakery"));
		assertEquals(Arrays.asList("Capitol Bakery", "Uptown Bakery"), names(places));
		// The reference keeps its CDATA wrapper, and Example.text strips it before use.
		assertEquals("<![CDATA[ref-a8]]>", places.get(0).getReference());
	}

	@Test
	public void locationRequestGivesThePlacesDetails() {
		ServiceSerachRequest request = places("coffee");
		request.getLocationValues().put("jReference", "ref-a2");
		String xml = new FindPlaceserviceImpl().processFindLocationRequest(Example.google(https), request);
		// XStream doubles the underscores in the field name. The two spaces are leftover
		// indentation after removeSpecialChars drops the line breaks.
		assertEquals("<LocationInfo>  <address>500 Congress Ave, Austin</address>  <formatted__phone__number>"
				+ "(512) 555-0202</formatted__phone__number>  <url>http://maps.example/place/ref-a2</url></LocationInfo>",
				xml);
		// an address with an entity in it, and no phone
		request.getLocationValues().put("jReference", "ref-a9");
		// The entity stays escaped in the output, and a missing phone gives an empty element.
		assertEquals("<LocationInfo>  <address>Lavaca St &amp; W 15th St, Austin</address>  <formatted__phone__number>"
				+ "</formatted__phone__number>  <url>http://maps.example/place/ref-a9</url></LocationInfo>",
				new FindPlaceserviceImpl().processFindLocationRequest(Example.google(https), request));
	}

	@Test
	public void onlineStoresFirstPageCarriesThePagingMetadata() throws Exception {
		OnlineStoresServiceImpl service = new OnlineStoresServiceImpl();
		String xml = service.onlineStoresInfo(Example.shopzilla(http, "10"), onlineStores("012345678905"));
		assertEquals(11000, service.getResponseCode());
		assertEquals("10", service.getNumberOfStores());
		assertEquals("17.49", service.getMinimumPrice());
		assertEquals("Mouse Depot", values(xml, "merchantName").get(0));
		OnlineStoresMetaData metaData = ((OnlineStores) new XstreamParserHelper().parseXmlToObject(xml))
				.getOnlineStoresMetaData();
		// nextPage is 1 while more offers follow. The configured 10 shows up as pageSize 11 and
		// results=11, and the URL keeps %2$s for the key and %d for the start.
		assertEquals(Integer.valueOf(1), metaData.getNextPage());
		assertEquals(Integer.valueOf(1), metaData.getPageStart());
		assertEquals(Integer.valueOf(11), metaData.getPageSize());
		assertEquals(http + "/shopzilla/offers?apiKey=%2$s&keyword=012345678905&start=%d&results=11"
				+ "&placementId=7", metaData.getApiURL());
		// a keyword with an ampersand; the cheapest offer has no original price
		String mills = service.onlineStoresInfo(Example.shopzilla(http, "2"), onlineStores("salt & pepper"));
		// The offer URL keeps its ampersand escaped in the XML.
		assertEquals("http://www.kitchenandco.example/item?id=5&amp;ref=sz", values(mills, "url").get(0));
		OnlineStores offers = (OnlineStores) new XstreamParserHelper().parseXmlToObject(mills);
		assertEquals("Kitchen & Co", offers.getOffers().get(0).getMerchantName());
		// The encoded %26 appears as %%26, so a later format call on this template turns it back
		// into %26. With a page size of 2 the URL asks for results=3.
		assertEquals(http + "/shopzilla/offers?apiKey=%2$s&keyword=salt+%%26+pepper&start=%d&results=3&placementId=7",
				offers.getOnlineStoresMetaData().getApiURL());
	}

	@Test
	public void theMetadataSentBackGivesTheNextPage() throws Exception {
		String firstPage = new OnlineStoresServiceImpl().onlineStoresInfo(Example.shopzilla(http, "10"),
				onlineStores("012345678905"));
		OnlineStoresServiceImpl service = new OnlineStoresServiceImpl();
		// The request built from the first page's metadata gives the remaining three merchants,
		// with nextPage 0.
		String xml = service.onlineStoresInfo(Example.shopzilla(http, "10"), Example.nextPage(firstPage));
		assertEquals(11000, service.getResponseCode());
		assertEquals(Arrays.asList("Mega Mart Online", "Gizmo Garage", "Circuit Street"),
				values(xml, "merchantName"));
		assertEquals(Arrays.asList("0"), values(xml, "nextPage"));
		String mills = new OnlineStoresServiceImpl().onlineStoresInfo(Example.shopzilla(http, "2"),
				onlineStores("salt & pepper"));
		// With two offers a page, the second page holds one merchant.
		assertEquals(Arrays.asList("Home Goods Hub"),
				values(service.onlineStoresInfo(Example.shopzilla(http, "2"), Example.nextPage(mills)), "merchantName"));
		// the same service then serves a first page
		assertEquals("1", Example.nextPage(service.onlineStoresInfo(Example.shopzilla(http, "10"),
				onlineStores("012345678905"))).getPageStart());
	}

	@Test
	public void onlineStoresForAnEmailGiveEveryOfferAsObjects() {
		OnlineStores stores = new OnlineStoresServiceImpl().onlineStoresInfoEmailTemplate(
				Example.shopzilla(http, "10"), onlineStores("036000291452"));
		// The email variant keeps all three offers, with a minimum price of 29.95.
		assertEquals(3, stores.getOffers().size());
		assertEquals("Key Emporium", stores.getOffers().get(0).getMerchantName());
		assertEquals("29.95", stores.getOnlineStoresMetaData().getMinPrice());
		assertEquals("Kitchen & Co", new OnlineStoresServiceImpl().onlineStoresInfoEmailTemplate(
				Example.shopzilla(http, "10"), onlineStores("salt & pepper")).getOffers().get(0).getMerchantName());
	}

	@Test
	public void responseXmlTurnsBackIntoTheSameObjects() throws Exception {
		String xml = new FindNearByServiceImpl().processFindNearByRequest(Example.retailigence(http),
				findNearBy("mouse", "30.2672", "-97.7431"));
		XstreamParserHelper helper = new XstreamParserHelper();
		FindNearByIntactResponse response = (FindNearByIntactResponse) helper.parseXmlToObject(xml);
		assertEquals("Smith & Sons", response.getFindNearByDetails().get(3).getRetailerName());
		// Writing the parsed objects back out gives exactly the XML the service returned.
		assertEquals(xml, helper.produceXMlFromObject(response));
	}

	@Test
	public void callExternalAPIGivesTheBody() throws Exception {
		String body = InvokeExternalAPI.callExternalAPI(http + "/shopzilla/offers?apiKey=k&keyword=usb+keyboard",
				"Shopzilla");
		// The body doubles as the assertion message, so a failure shows what came back.
		assertTrue(body, body.contains("<Offers includedResults=\"3\" totalResults=\"3\">"));
	}

	private static List<String> names(List<ServiceResult> places) {
		List<String> names = new ArrayList<String>();
		for (ServiceResult place : places) {
			// Names are unwrapped from CDATA before comparison.
			names.add(Example.text(place.getName()));
		}
		return names;
	}
}
