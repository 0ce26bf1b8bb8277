/*
 * Drives each service into its failure and edge cases and checks both the returned value and the
 * response code that the same service instance keeps. The cases are a vendor answering with an
 * error, a port nobody listens on, no match, partial vendor answers, an empty URL and a paging URL
 * on a host no vendor is configured for. Configurations come from Example and are sometimes
 * changed in place before the call.
 */
package com.melrobex.externalapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrobex.externalapi.common.InvokeExternalAPI;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;
import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.findNearBy.FindNearByServiceImpl;
import com.melrobex.externalapi.findplace.FindPlaceserviceImpl;
import com.melrobex.externalapi.onlinestores.OnlineStoresServiceImpl;
import com.melrobex.externalapi.retailigence.service.RetailigenceServiceImpl;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresRequest;
import com.melrobex.externalapi.shopzilla.service.ShopzillaServiceImpl;

import java.net.ServerSocket;

import org.junit.Test;

import example.Example;

/**
 * The error paths that the jobs rest on: a vendor that refuses, one that can't be reached, no
 * match, an empty URL and a paging URL of no configured vendor.
 */
public class ErrorPathsTest extends StubsTest {

	/**
	 * This is the XML that Utility.formResponseXml gives for code 10001. It is returned when a
	 * vendor can't be reached or a paging URL is refused.
	 */
	private static final String TECHNICAL_PROBLEM = "<response><responseCode>10001</responseCode><responseText>"
			+ "There is a technical problem, please try after some time.</responseText></response>";

	@Test
	public void aVendorAnsweringNon200IsAnExternalAPIFailure() {
		ExternalAPIInformation retailigence = Example.retailigence(http);
		// Index 0 is the apikey parameter, so the request goes out without its key. The expected
		// result is null with code 11002.
		retailigence.getSerchParameters().get(11).remove(0);
		FindNearByServiceImpl findNearBy = new FindNearByServiceImpl();
		assertNull(findNearBy.processFindNearByRequest(retailigence, findNearBy("mouse", "30.2672", "-97.7431")));
		assertEquals(11002, findNearBy.getResponsecode());

		ExternalAPIInformation shopzilla = Example.shopzilla(http, "10");
		// The same removal drops Shopzilla's apiKey parameter, with the same null result and code
		// 11002.
		shopzilla.getSerchParameters().get(12).remove(0);
		OnlineStoresServiceImpl onlineStores = new OnlineStoresServiceImpl();
		assertNull(onlineStores.onlineStoresInfo(shopzilla, onlineStores("012345678905")));
		assertEquals(11002, onlineStores.getResponseCode());
	}

	@Test
	public void aVendorThatCannotBeReachedGivesTheTechnicalProblemAndLogsIt() throws Exception {
		String closed;
		// Binding to port 0 takes a free port. Closing the socket at the end of the try block
		// leaves a port where nothing listens, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = "http://localhost:" + socket.getLocalPort();
		}
		FindNearByServiceImpl findNearBy = new FindNearByServiceImpl();
		// Unlike the error answer above, an unreachable vendor returns the technical-problem XML
		// instead of null. It also records the partner name and a reason containing "Connect".
		assertEquals(TECHNICAL_PROBLEM, findNearBy.processFindNearByRequest(Example.retailigence(closed),
				findNearBy("mouse", "30.2672", "-97.7431")));
		assertEquals(11002, findNearBy.getResponsecode());
		assertEquals("RETAILIGENCE", findNearBy.getExternalAPIErrors().getaPIPartnerName());
		assertTrue(findNearBy.getExternalAPIErrors().getReason().contains("Connect"));

		OnlineStoresServiceImpl onlineStores = new OnlineStoresServiceImpl();
		assertEquals(TECHNICAL_PROBLEM,
				onlineStores.onlineStoresInfo(Example.shopzilla(closed, "10"), onlineStores("012345678905")));
		assertEquals("Shopzilla", onlineStores.getExternalAPIErrors().getaPIPartnerName());
		assertTrue(onlineStores.getExternalAPIErrors().getReason().contains("Connect"));
	}

	@Test
	public void noMatchIsNullOrNoOnlineStores() {
		FindNearByServiceImpl findNearBy = new FindNearByServiceImpl();
		// Coordinates far from the catalog's 30.2672,-97.7431 match nothing, giving null and code
		// 11001.
		assertNull(findNearBy.processFindNearByRequest(Example.retailigence(http),
				findNearBy("mouse", "40.7128", "-74.0060")));
		assertEquals(11001, findNearBy.getResponsecode());

		OnlineStoresServiceImpl onlineStores = new OnlineStoresServiceImpl();
		// Shopzilla's no-match case returns XML with code 10005 rather than null, while the
		// service's own response code is 11001.
		assertEquals("<response><responseCode>10005</responseCode><responseText>No Online Stores</responseText>"
				+ "</response>", onlineStores.onlineStoresInfo(Example.shopzilla(http, "10"), onlineStores("999")));
		assertEquals(11001, onlineStores.getResponseCode());

		FindPlaceserviceImpl findPlace = new FindPlaceserviceImpl();
		assertNull(findPlace.processFindRequest(Example.google(https), places("pizza")));
		assertNull(findPlace.processFindRequestForWeb(Example.google(https), places("pizza")));
	}

	@Test
	public void partsMissingFromAVendorsAnswerAreLeftOut() throws Exception {
		// a location of a retailer that the answer does not list
		assertTrue(new RetailigenceServiceImpl().parseFindNearByRetailerResponse("<R><NumLocations>1</NumLocations>"
				+ "<Retailer><ID>R1</ID><Name>A</Name></Retailer><Location><ID>L1</ID><RetailerID>R9</RetailerID>"
				+ "</Location><Result><Name>Mouse</Name><Price>1.5</Price><LocationID>L1</LocationID>"
				+ "<Distance>2</Distance></Result></R>").isApiCallSuccessful());
		// an offer with no merchant name or price, then another
		assertEquals(2, new ShopzillaServiceImpl().onlineStores("<Offers includedResults=\"2\"><Offer><url>a</url>"
				+ "</Offer><Offer><merchantName>M</merchantName><price>1</price></Offer></Offers>", 10).getOffers().size());
	}

	@Test(expected = MelroBexExternalAPIException.class)
	public void anEmptyURLIsRefusedBeforeAnyCall() throws Exception {
		// An empty URL throws before any connection is tried.
		InvokeExternalAPI.callExternalAPI("", "Shopzilla");
	}

	@Test
	public void aPagingURLOfNoConfiguredVendorIsRefused() {
		OnlineStoresRequest request = new OnlineStoresRequest();
		// The host is not one of the configured vendors. The URL keeps %d where the start index
		// goes.
		request.setApiURL("http://elsewhere.example/shopzilla/offers?apiKey=k&keyword=012345678905&start=%d");
		request.setPageStart("1");
		request.setPageSize(11);
		request.setVendorName("Shopzilla");
		OnlineStoresServiceImpl onlineStores = new OnlineStoresServiceImpl();
		// The refused URL gives the technical-problem XML and code 11002.
		assertEquals(TECHNICAL_PROBLEM, onlineStores.onlineStoresInfo(Example.shopzilla(http, "10"), request));
		assertEquals(11002, onlineStores.getResponseCode());
	}
}
