package com.melrobex.externalapi.util;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.xml.sax.InputSource;

/**
 * Helpers shared by the services, parsers and response POJOs.
 */
public class Utility {

	/**
	 * Wraps the response bytes, decoded with the default charset, for the StAX parsers.
	 * 
	 * @param xml
	 *            the response bytes
	 * @return an InputSource whose character stream reads those bytes
	 */
	public static InputSource getStream(byte[] xml) {
		return new InputSource(new StringReader(new String(xml)));
	}

	/**
	 * Builds the response XML that carries a code and its text.
	 * 
	 * @param responseCode
	 *            the code, such as 10001
	 * @param responseText
	 *            the text for that code
	 * @return the response XML
	 */
	public static String formResponseXml(String responseCode, String responseText) {
		// The code and text go in as given, not escaped, so they must hold no "<" or "&".
		return "<response><responseCode>" + responseCode + "</responseCode><responseText>"
				+ responseText + "</responseText></response>";
	}

	/**
	 * Replaces every {@code &amp;} with the token that the parsers turn back into {@code &}, since
	 * the StAX reader splits text at an entity and the parsers read only its first part.
	 * 
	 * @param response
	 *            the vendor's XML, may be null
	 * @return the XML with the token in place of the entity, or null
	 */
	public static String removeSpecialCharsForStaxParser(String response) {
		if (null == response) {
			return null;
		}
		// Only the "&amp;" entity is replaced; others such as "&lt;" stay as they are.
		return response.replace("&amp;", "uniqueRSTDFasw");
	}

	/**
	 * Rounds a distance text to at most two decimals, for example "0.4567" gives "0.46", with a
	 * decimal point whatever the default locale.
	 * 
	 * @param value
	 *            the numeric text
	 * @return the rounded text
	 */
	public static String roundNearestValues(String value) {
		// "#.##" drops trailing zeros and rounds half even: "2.50" gives "2.5", "0.125" gives
		// "0.12". Text that isn't a number, or null, throws.
		return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(Double.valueOf(value));
	}

	/**
	 * Encodes a request value for a vendor's query string, for example "salt & pepper" gives
	 * "salt+%26+pepper".
	 * 
	 * @param value
	 *            the request value
	 * @return the value encoded as UTF-8
	 */
	public static String encodeQueryValue(String value) {
		try {
			// Every Java platform supports UTF-8, so the catch below is not expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Restores the CDATA sections that XStream escaped, such as the paging metadata's apiURL; the
	 * rest of the XML stays escaped.
	 * 
	 * @param xml
	 *            the XML that XStream wrote, may be null
	 * @return the XML with its CDATA sections restored, or null
	 */
	public static String unescapeCDATA(String xml) {
		if (null == xml) {
			return null;
		}
		// The reluctant match stops at the first closing "]]&gt;", and without DOTALL a section
		// spanning a line break is not matched.
		Matcher cdata = Pattern.compile("&lt;!\\[CDATA\\[(.*?)]]&gt;").matcher(xml);
		StringBuffer unescaped = new StringBuffer();
		while (cdata.find()) {
			cdata.appendReplacement(unescaped,
					Matcher.quoteReplacement("<![CDATA[" + StringEscapeUtils.unescapeXml(cdata.group(1)) + "]]>"));
		}
		cdata.appendTail(unescaped);
		return unescaped.toString();
	}

	/**
	 * Removes the control characters, such as line breaks and tabs, from the XML that XStream
	 * wrote.
	 * 
	 * @param xml
	 *            the XML
	 * @return the XML on one line
	 */
	public static String removeSpecialChars(String xml) {
		// Removes ASCII control characters, including line breaks inside text values; indentation
		// spaces stay, so "\n  <address>" becomes "  <address>". A null argument throws.
		return xml.replaceAll("\\p{Cntrl}", "");
	}
}
