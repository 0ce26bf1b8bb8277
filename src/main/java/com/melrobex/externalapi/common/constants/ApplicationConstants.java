package com.melrobex.externalapi.common.constants;

/**
 * This class comprises of application constants.
 * 
 */
public class ApplicationConstants {

	/**
	 * Private constructor to prevent instantiation of this constants class.
	 */
	private ApplicationConstants() {
	}

	/**
	 * String variable for Method Start.
	 */
	public static final String METHODSTART = "In side method >>> ";
	/**
	 * String variable for Method End.
	 */
	public static final String METHODEND = " Exiting method >>> ";
	/**
	 * String variable for Exception.
	 */
	public static final String EXCEPTIONOCCURRED = "Exception Occurred in  >>> ";

	/**
	 * String variable for Error.
	 */
	public static final String ERROROCCURRED = "Error Occurred in  >>> ";

	/**
	 * Code for No Records Found.
	 */
	public static final String NORECORDSFOUND = "10005";
	public static final String NOONLINESTORES = "No Online Stores";

	public static final String NOPRODUCTFOUNDTEXT = "No Products Found.";

	/**
	 * Error code for Technical Problem.
	 */
	public static final String TECHNICALPROBLEMERRORCODE = "10001";
	/**
	 * Message for Technical Problem.
	 */
	public static final String TECHNICALPROBLEMERRORTEXT = "There is a technical problem, please try after some time.";
	/**
	 * Kept as text; InvokeExternalAPI parses it to an int before comparing it with the HTTP
	 * status.
	 */
	public static final String SUCCESS_STATUSCODE = "200";

	public static final String SUCCESS = "SUCCESS";
	/**
	 * Returned as the response body by callExternalAPI when the status is not 200, so it must not
	 * collide with real response content.
	 */
	public static final String FAILURE = "FAILURE";

	public static final String QUESTIONARK = "?";
	public static final String EQUALS = "=";
	public static final String AMPERSAND = "&";

	public static final String RETAILIGENCE = "RETAILIGENCE";
	public static final String SHOPZILLA = "Shopzilla";
	public static final String FINDNEARBY = "FINDNEARBY";
	public static final String POWEREDBY = "Retailigence";
	/**
	 * Prefix for the requestor id; FindNearByRequest appends the user id, for example user 42
	 * gives "MELROBEX-42".
	 */
	public static final String REQUESTORID = "MELROBEX-";
	public static final String NOTAPPLICABLE = "N/A";
	public static final String CONNECTIONTIMEOUT = "Connection Timeout";
	
	/**
	 * These numeric codes are ints, unlike the string codes above, and the two groups are not
	 * interchangeable.
	 */
	public static final int SUCCESSANDRECORDSFOUND = 11000;
	public static final int SUCCESSANDNORECORDSFOUND = 11001;
	public static final int EXTERNALAPIFAILURE = 11002;

	public static final String NOPRODUCTSFOUND = "No Products found";
	
	public static final String NEARESTRETAILER = "Nearest Retailer:::::::::::";
	
	public static final String POWEREDBYGOOGLE = "powered by Google";
	
	/**
	 * This is a single space, not an empty string, so comparisons against "" will not match it.
	 */
	public static final String EMPTYSTRING = " ";
}
