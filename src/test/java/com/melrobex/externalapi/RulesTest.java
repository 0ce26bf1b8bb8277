package com.melrobex.externalapi;

import static org.junit.Assert.assertEquals;

import com.melrobex.externalapi.findNearBy.FindNearByServiceImpl;
import com.melrobex.externalapi.findplace.FindPlaceserviceImpl;
import com.melrobex.externalapi.onlinestores.OnlineStoresServiceImpl;
import com.melrobex.externalapi.parser.SortRetailersByPrice;
import com.melrobex.externalapi.retailigence.pojos.Result;
import com.melrobex.externalapi.shopzilla.pojos.Offer;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStores;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import example.Example;

/**
 * The rules that the online stores' paging, the retailers' order and the distances rest on.
 */
public class RulesTest extends StubsTest {

	@Test
	public void aFullPageKeepsOneOfferLessThanItAsksFor() {
		OnlineStoresServiceImpl service = new OnlineStoresServiceImpl();
		String xml = service.onlineStoresInfo(Example.shopzilla(http, "3"), onlineStores("012345678905"));
		assertEquals(Arrays.asList("Mouse Depot", "Gadget Hub", "Click World"), values(xml, "merchantName"));
		assertEquals(Arrays.asList("1"), values(xml, "nextPage"));
		assertEquals(Arrays.asList("4"), values(xml, "pageSize"));
	}

	@Test
	public void offersWithTheSameMerchantAndPriceAreKeptOnce() {
		OnlineStores stores = new OnlineStoresServiceImpl().onlineStoresInfoEmailTemplate(
				Example.shopzilla(http, "10"), onlineStores("012345678905"));
		List<String> merchants = new ArrayList<String>();
		for (Offer offer : stores.getOffers()) {
			merchants.add(offer.getMerchantName() + " " + offer.getSalePrice());
		}
		// Thirteen merchant-and-price pairs remain. The price is joined as text, so the "25.00"
		// match also needs the price to print with two decimals.
		assertEquals(13, merchants.size());
		assertEquals(1, Collections.frequency(merchants, "Gizmo Garage 25.00"));
	}

	@Test
	public void retailersSortCheapestFirstThenNearestFirst() {
		// The expected order puts both 19.99 results first, then 22.0 despite its 0.5 distance.
		// Placing 9.5 before 10.25 shows distances compare as numbers, since as text "10.25" would
		// come first.
		List<Result> results = Arrays.asList(result(22.0, "0.5"), result(19.99, "10.25"), result(19.99, "9.5"));
		Collections.sort(results, new SortRetailersByPrice());
		assertEquals("9.5", results.get(0).getDistance());
		assertEquals("10.25", results.get(1).getDistance());
		assertEquals("0.5", results.get(2).getDistance());
		// prices decide when a distance is missing
		results = Arrays.asList(result(22.0, null), result(19.99, "9.5"));
		Collections.sort(results, new SortRetailersByPrice());
		assertEquals("9.5", results.get(0).getDistance());
		// with a price missing, a missing distance sorts last
		results = Arrays.asList(result(19.99, "9.5"), result(null, null));
		Collections.sort(results, new SortRetailersByPrice());
		assertEquals("9.5", results.get(0).getDistance());
	}

	@Test
	public void distancesKeepTheirDecimalPointInACommaLocale() {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, so a distance formatted with the default
		// locale would read 0,06 here.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("0.06 mi", new FindPlaceserviceImpl().processFindRequestForWeb(Example.google(https),
					places("coffee")).get(0).getDist());
			assertEquals("2.98", values(new FindNearByServiceImpl().processFindNearByRequest(Example.retailigence(http),
					findNearBy("mouse", "30.2672", "-97.7431")), "distance").get(0));
		} finally {
			// Restoring the locale in finally keeps a failed assertion from leaving later tests
			// under the German locale.
			Locale.setDefault(locale);
		}
	}

	/**
	 * Only price and distance are set, and either may be null to reach the comparator's
	 * missing-value cases.
	 */
	private static Result result(Double price, String distance) {
		Result result = new Result();
		result.setProductprice(price);
		result.setDistance(distance);
		return result;
	}
}
