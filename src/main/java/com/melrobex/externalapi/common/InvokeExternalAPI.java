package com.melrobex.externalapi.common;

import com.melrobex.externalapi.common.constants.ApplicationConstants;
import com.melrobex.externalapi.common.exception.MelroBexExternalAPIException;

import java.net.SocketTimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.core.MediaType;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.jboss.resteasy.client.ClientRequest;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.core.executors.ApacheHttpClient4Executor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MelroBex invokes the external API by using this class.
 * 
 */

public class InvokeExternalAPI {

	/**
	 * Instance variable for LOG.
	 */
	private static final Logger LOG = LoggerFactory
			.getLogger(InvokeExternalAPI.class);

	/**
	 * This method call the external API services given the url and vendor
	 * information.
	 * 
	 * @param externalAPIURL
	 * @param vendorName
	 * @return response
	 * @throws MelroBexExternalAPIException
	 */
	public static String callExternalAPI(String externalAPIURL,
			String vendorName) throws MelroBexExternalAPIException {

		// A null or empty URL is rejected before any connection is built; the exception message
		// appends the received value, so null shows up as the text "null".
		final String methodName = "callExternalAPI";
		LOG.info(ApplicationConstants.METHODSTART + methodName);
		LOG.info("Url Recieved :" + externalAPIURL);

		if (null == externalAPIURL || ("").equals(externalAPIURL)) {
			LOG.error("Invalid URL recieved : Might be meta data probelm");
			throw new MelroBexExternalAPIException(
					"Invalid URL recieved : Might be meta data probelm"
							+ externalAPIURL);
		}

		String response = null;
		ClientResponse<String> clientResponse = null;
		ApacheHttpClient4Executor executor = null;

		try {

			executor = getExcecuter(vendorName);
			ClientRequest request = new ClientRequest(externalAPIURL,

			executor);

			request.accept(MediaType.APPLICATION_XML);

			clientResponse = request.get(String.class);

			int statusCode = clientResponse.getStatus();

			LOG.info("Response Code:::::::::::" + statusCode);

			// Only status 200 counts as success; every other code, including other 2xx codes,
			// returns the FAILURE marker instead of throwing, so callers must compare the result
			// against ApplicationConstants.FAILURE.
			if (Integer.parseInt(ApplicationConstants.SUCCESS_STATUSCODE) != statusCode) {

				LOG.error("External API call is not succeeded for the vendor:"
						+ vendorName);
				response = ApplicationConstants.FAILURE;
				return response;
			} else {

				// The body is read only on success; a 200 with no body may leave the returned
				// value null.
				response = clientResponse.getEntity();

			}
		} catch (SocketTimeoutException e) {
			// Timeouts are wrapped the same way as every other failure, so callers cannot tell
			// them apart by exception type, only by the cause.
			LOG.error("Exception occurred in methodName:", e);
			throw new MelroBexExternalAPIException(e);
		} catch (Exception e) {

			LOG.error("Exception occurred in methodName:", e);
			throw new MelroBexExternalAPIException(e);
		} finally {
			// The client is this call's own, so its connections are closed when the call ends.
			if (null != executor) {
				executor.getHttpClient().getConnectionManager().shutdown();
			}
		}
		LOG.info(ApplicationConstants.METHODEND + methodName);
		return response;
	}


	/**
	 * This method returns the Executer.
	 * 
	 * @param vendorName
	 * @return the executor configured for the vendor
	 */
	static ApacheHttpClient4Executor getExcecuter(String vendorName) {
		// getExcecuter builds a new client and connection manager on every call, so connections
		// are not shared between calls; callExternalAPI shuts the manager down after its call.
		HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

		SchemeRegistry schemeRegistry = null;
		SSLSocketFactory socketFactory = SSLSocketFactory
				.getSocketFactory();
		socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
		// Only the exact vendor name "Google" registers the https scheme on port 443; any other
		// name registers only plain http on port 80, so an https URL for another vendor has no
		// registered scheme. A null vendor name throws NullPointerException here.
		if (vendorName.equals("Google")) {
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("https", socketFactory, 443));
		} else {
			schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
		}
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpParams params = httpclient.getParams();
		// Both the connect timeout and the socket read timeout are 30000 ms, that is 30 seconds
		// each.
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		// This sets the JVM-wide default verifier for HttpsURLConnection, so it affects every
		// later HttpsURLConnection in the process, not just this client.
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		httpclient = new DefaultHttpClient(cm, params);
		ApacheHttpClient4Executor executor = new ApacheHttpClient4Executor(
				httpclient);
		return executor;
	}
}
