package com.melrobex.externalapi.findplace;

import com.melrobex.externalapi.common.pojos.ExternalAPIInformation;
import com.melrobex.externalapi.google.pojos.ServiceResult;
import com.melrobex.externalapi.google.pojos.ServiceSearchResponse;
import com.melrobex.externalapi.google.pojos.ServiceSerachRequest;

import java.util.ArrayList;

/**
 * Builds vendor query URLs from configured search parameters and turns the vendor response into
 * result objects.
 */
public interface FindPlaceService {

	ServiceSearchResponse processFindRequest(
			ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest);
	/**
	 * Returns the location lookup response as XML text, with any CDATA section unescaped, or an
	 * error XML string when the call throws.
	 */
	String processFindLocationRequest(ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest);
	ArrayList<ServiceResult> processFindRequestForWeb(
			ExternalAPIInformation externalAPIInformationObj,
			ServiceSerachRequest placeSerachRequest);
}
