/*
 * Stand-in for the three vendors' servers that this library calls (Retailigence, Shopzilla and
 * Google Places), written from the library's callers and parsers, not from the vendors. It answers
 * every request from the catalog in stubs/catalog.txt, on localhost: plain http for Retailigence
 * and Shopzilla, https for Google with the self-signed certificate in stubs/localhost.p12.
 *
 * Start from the project root: java stubs/VendorStubs.java [HTTP_PORT [HTTPS_PORT]]
 * (defaults 8081 and 8443). Tests start it with VendorStubs.start(0, 0) and stop it with stop().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The vendors' stand-in servers.
 */
public class VendorStubs {

	/**
	 * The certificate and key for Google's https, also the callers' trust store.
	 */
	public static final String KEY_STORE = "stubs/localhost.p12";
	/**
	 * The key store's password.
	 */
	public static final String KEY_STORE_PASSWORD = "changeit";
	/**
	 * Places in one page of a nearby search.
	 */
	private static final int PLACES_A_PAGE = 5;

	/**
	 * Catalog records by kind: retailer, store, product, price, offer, place.
	 */
	private final Map<String, List<String[]>> catalog = new HashMap<String, List<String[]>>();
	private final HttpServer http;
	private final HttpsServer https;

	/**
	 * Starts the stand-ins on the ports given in the arguments, 8081 and 8443 by default.
	 */
	public static void main(String[] args) throws Exception {
		VendorStubs stubs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081,
				args.length > 1 ? Integer.parseInt(args[1]) : 8443);
		System.out.println("Retailigence: http://localhost:" + stubs.httpPort() + "/retailigence");
		System.out.println("Shopzilla:    http://localhost:" + stubs.httpPort() + "/shopzilla/offers");
		System.out.println("Google:       https://localhost:" + stubs.httpsPort() + "/maps/api/place");
	}

	/**
	 * Loads the catalog and starts both servers on localhost; port 0 takes a free port.
	 */
	public static VendorStubs start(int httpPort, int httpsPort) throws Exception {
		return new VendorStubs(httpPort, httpsPort);
	}

	private VendorStubs(int httpPort, int httpsPort) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/catalog.txt"), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				String[] fields = line.split("\\|", -1);
				catalog.computeIfAbsent(fields[0], kind -> new ArrayList<String[]>()).add(fields);
			}
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/retailigence/v1.2/products", handler("apikey", this::retailigence));
		http.createContext("/shopzilla/offers", handler("apiKey", this::shopzilla));
		http.start();

		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEY_STORE)) {
			keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/maps/api/place/nearbysearch/xml", handler("key", this::nearbySearch));
		https.createContext("/maps/api/place/details/xml", handler("key", this::details));
		https.start();
	}

	/**
	 * @return the port of Retailigence and Shopzilla
	 */
	public int httpPort() {
		return http.getAddress().getPort();
	}

	/**
	 * @return the port of Google
	 */
	public int httpsPort() {
		return https.getAddress().getPort();
	}

	/**
	 * Stops both servers.
	 */
	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	/**
	 * An endpoint: the answer to a query's parameters.
	 */
	private interface Endpoint {
		String answer(Map<String, String> query);
	}

	/**
	 * Answers 403 without the key parameter, 400 on a query it can't read, else the endpoint's XML.
	 */
	private static HttpHandler handler(String keyParameter, Endpoint endpoint) {
		return exchange -> {
			// A missing key gives HTTP 403 in this stub. Google Places instead answers 200 with
			// status REQUEST_DENIED.
			int status = 403;
			String body = "<error>missing " + keyParameter + "</error>";
			try {
				Map<String, String> query = query(exchange);
				if (query.containsKey(keyParameter)) {
					body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + endpoint.answer(query);
					status = 200;
				}
			} catch (RuntimeException e) {
				status = 400;
				body = "<error>" + escape(String.valueOf(e)) + "</error>";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		};
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			try {
				query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return query;
	}

	/**
	 * Retailigence: the store locations within the radius that hold a product matching the
	 * keywords and/or UPC, with each match's price and distance.
	 */
	private String retailigence(Map<String, String> query) {
		double latitude = Double.parseDouble(query.get("latitude"));
		double longitude = Double.parseDouble(query.get("longitude"));
		double radius = query.containsKey("radius") ? Double.parseDouble(query.get("radius")) : Double.MAX_VALUE;
		Map<String, String[]> locations = new LinkedHashMap<String, String[]>();
		Map<String, Double> distances = new HashMap<String, Double>();
		StringBuilder results = new StringBuilder();
		for (String[] price : records("price")) {
			String[] product = find("product", price[1]);
			String[] store = find("store", price[2]);
			double distance = miles(latitude, longitude, Double.parseDouble(store[8]), Double.parseDouble(store[9]));
			if ((query.get("upc") != null || query.get("keywords") != null)
					&& (query.get("upc") == null || query.get("upc").equals(product[3]))
					&& matches(null, product[2], query.get("keywords"))
					&& distance <= radius) {
				locations.put(store[1], store);
				distances.put(store[1], distance);
				results.append("<Result>").append(element("ID", product[1])).append(element("Name", product[2]))
						.append(element("ImageSmall", product[4])).append(element("Price", price[3]))
						.append(element("LocationID", store[1])).append(element("Distance", format(distance)))
						.append(element("URL", find("retailer", store[2])[3])).append("</Result>");
			}
		}
		StringBuilder answer = new StringBuilder("<RetailigenceSearchResult>");
		answer.append(element("Page", query.getOrDefault("page", "1")));
		answer.append(element("NumLocations", String.valueOf(locations.size())));
		if (!locations.isEmpty()) {
			answer.append(element("NearestResult", format(distances.values().stream().min(Double::compare).get())));
			locations.values().stream().map(store -> store[2]).distinct().forEach(retailer -> answer
					.append("<Retailer>").append(element("ID", retailer))
					.append(element("Name", find("retailer", retailer)[2])).append("</Retailer>"));
			for (String[] store : locations.values()) {
				answer.append("<Location>").append(element("ID", store[1])).append(element("RetailerID", store[2]))
						.append(element("Latitude", store[8])).append(element("Longitude", store[9]))
						.append(element("Phone", store[7])).append("<Address>").append(element("Line1", store[3]))
						.append(element("City", store[4])).append(element("State", store[5]))
						.append(element("ZIP", store[6])).append("</Address></Location>");
			}
			answer.append(results);
		}
		return answer.append("</RetailigenceSearchResult>").toString();
	}

	/**
	 * Shopzilla: the offers for a UPC, or for the products whose name holds the keyword's words,
	 * cheapest first, from the 1-based start for the number of results asked.
	 */
	private String shopzilla(Map<String, String> query) {
		String keyword = query.getOrDefault("keyword", "");
		List<String[]> offers = new ArrayList<String[]>();
		for (String[] offer : records("offer")) {
			String[] product = null;
			for (String[] candidate : records("product")) {
				product = candidate[3].equals(offer[1]) ? candidate : product;
			}
			if (offer[1].equals(keyword) || (product != null && matches(null, product[2], keyword))) {
				offers.add(offer);
			}
		}
		offers.sort(Comparator.comparingDouble(offer -> Double.parseDouble(offer[3])));
		int start = Integer.parseInt(query.getOrDefault("start", "1"));
		int end = Math.min(offers.size(), start - 1 + Integer.parseInt(query.getOrDefault("results", "10")));
		List<String[]> page = start - 1 < end ? offers.subList(start - 1, end) : new ArrayList<String[]>();
		StringBuilder answer = new StringBuilder("<Offers includedResults=\"" + page.size() + "\" totalResults=\""
				+ offers.size() + "\">");
		if (!offers.isEmpty()) {
			answer.append("<PriceSet>").append(element("minPrice", offers.get(0)[3])).append("</PriceSet>");
		}
		for (String[] offer : page) {
			answer.append("<Offer>").append(element("url", offer[8])).append(element("price", offer[3]))
					.append(element("originalPrice", offer[4])).append(element("merchantName", offer[2]))
					.append(element("merchantLogoUrl", offer[7])).append(element("stock", offer[5]))
					.append(element("shipAmount", offer[6])).append("</Offer>");
		}
		return answer.append("</Offers>").toString();
	}

	/**
	 * Google nearby search: the places whose keyword or name holds the keyword, nearest first, five
	 * a page; the page token is the index of the next page's first place.
	 */
	private String nearbySearch(Map<String, String> query) {
		String[] location = query.get("location").split(",");
		double latitude = Double.parseDouble(location[0]);
		double longitude = Double.parseDouble(location[1]);
		List<String[]> places = new ArrayList<String[]>();
		for (String[] place : records("place")) {
			if (matches(place[7], place[2], query.get("keyword"))) {
				places.add(place);
			}
		}
		places.sort(Comparator.comparingDouble(
				place -> miles(latitude, longitude, Double.parseDouble(place[5]), Double.parseDouble(place[6]))));
		// Here the page token is a plain index that works at once. Google's next_page_token is an
		// opaque string that becomes valid only after a short delay.
		int first = Integer.parseInt(query.getOrDefault("pagetoken", "0"));
		StringBuilder answer = new StringBuilder("<PlaceSearchResponse>");
		answer.append(element("status", places.isEmpty() ? "ZERO_RESULTS" : "OK"));
		// This stub gives five places a page, where Google's nearby search gives up to 20.
		for (String[] place : places.subList(Math.min(first, places.size()),
				Math.min(first + PLACES_A_PAGE, places.size()))) {
			answer.append("<result>").append(element("name", place[2])).append(element("vicinity", place[3]))
					.append("<geometry><location>").append(element("lat", place[5]))
					.append(element("lng", place[6])).append("</location></geometry>")
					.append(element("reference", place[1])).append("</result>");
		}
		if (first + PLACES_A_PAGE < places.size()) {
			answer.append(element("next_page_token", String.valueOf(first + PLACES_A_PAGE)));
		}
		return answer.append("</PlaceSearchResponse>").toString();
	}

	/**
	 * Google place details: the address, phone and page of the place with the reference given.
	 */
	private String details(Map<String, String> query) {
		String[] place = null;
		for (String[] candidate : records("place")) {
			place = candidate[1].equals(query.get("reference")) ? candidate : place;
		}
		if (place == null) {
			return "<PlaceDetailsResponse>" + element("status", "NOT_FOUND") + "</PlaceDetailsResponse>";
		}
		return "<PlaceDetailsResponse>" + element("status", "OK") + "<result>" + element("name", place[2])
				+ element("formatted_address", place[3]) + element("formatted_phone_number", place[4])
				+ element("url", place[8]) + "</result></PlaceDetailsResponse>";
	}

	private List<String[]> records(String kind) {
		return catalog.getOrDefault(kind, new ArrayList<String[]>());
	}

	private String[] find(String kind, String id) {
		for (String[] record : records(kind)) {
			if (record[1].equals(id)) {
				return record;
			}
		}
		throw new IllegalStateException("catalog: no " + kind + " " + id);
	}

	/**
	 * True when the wanted text is absent, equals the exact field, or has all its words in the
	 * text field, case-insensitively.
	 */
	private static boolean matches(String exact, String text, String wanted) {
		if (wanted == null || wanted.equals(exact)) {
			return true;
		}
		for (String word : wanted.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
			if (!text.toLowerCase(Locale.ROOT).contains(word)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Great-circle distance in miles (haversine).
	 */
	private static double miles(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String format(double miles) {
		return String.format(Locale.ROOT, "%.4f", miles);
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
