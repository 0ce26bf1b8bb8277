/*
 * Orders service results by the natural order of their distances; when either distance is null,
 * the pair compares as equal.
 */
package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.google.pojos.ServiceResult;

import java.util.Comparator;

public class SortRetailersByDist implements Comparator<ServiceResult> {
	@Override
	public int compare(ServiceResult p1, ServiceResult p2)
	{
		int value = 0;
		if(null != p1.getDistance() && null != p2.getDistance())
		{
			value = p1.getDistance().compareTo(p2.getDistance());
		}
		return value;
	}
}
