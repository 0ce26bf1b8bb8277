package com.melrobex.externalapi;

import com.melrobex.externalapi.common.findnearby.pojos.FindNearByRequest;
import com.melrobex.externalapi.google.pojos.ServiceSerachRequest;
import com.melrobex.externalapi.shopzilla.pojos.OnlineStoresRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.VendorStubs;

/**
 * Starts the vendors' stand-ins on free ports for a test class, and builds the requests as the
 * example does.
 */
public abstract class StubsTest {

	private static VendorStubs stubs;
	protected static String http;
	protected static String https;

	@BeforeClass
	public static void startStubs() throws Exception {
		// Port 0 takes free ports, so the real ports are read back from the servers to build the
		// base URLs.
		stubs = VendorStubs.start(0, 0);
		http = "http://localhost:" + stubs.httpPort();
		https = "https://localhost:" + stubs.httpsPort();
	}

	@AfterClass
	public static void stopStubs() {
		stubs.stop();
	}

	protected static FindNearByRequest findNearBy(String keywords, String latitude, String longitude) {
		FindNearByRequest request = new FindNearByRequest();
		request.setKeywords(keywords);
		request.setLatitude(latitude);
		request.setLongiTude(longitude);
		request.setRadius("50");
		request.setValues();
		return request;
	}

	protected static OnlineStoresRequest onlineStores(String upc) {
		OnlineStoresRequest request = new OnlineStoresRequest();
		request.setUpcCode(upc);
		request.setPageStart("1");
		request.setUserId("7");
		request.setValues();
		return request;
	}

	protected static ServiceSerachRequest places(String keyword) {
		ServiceSerachRequest request = new ServiceSerachRequest();
		request.setLat("30.2672");
		request.setLng("-97.7431");
		// The same coordinates also go into the values map as one comma-joined jLocation.
		request.getValues().put("jLocation", "30.2672,-97.7431");
		request.getValues().put("jKeyword", keyword);
		return request;
	}

	/**
	 * The texts of every element with that name, in order.
	 */
	protected static List<String> values(String xml, String element) {
		List<String> values = new ArrayList<String>();
		// The lazy group stops at the first closing tag, so each sibling element gives one value.
		// An element with attributes is not matched, and no match gives an empty list.
		Matcher matcher = Pattern.compile("<" + element + ">(.*?)</" + element + ">").matcher(xml);
		while (matcher.find()) {
			values.add(matcher.group(1));
		}
		return values;
	}
}
