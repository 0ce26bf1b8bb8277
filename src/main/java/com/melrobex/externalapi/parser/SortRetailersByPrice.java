package com.melrobex.externalapi.parser;

import com.melrobex.externalapi.retailigence.pojos.Result;

import java.util.Comparator;

/**
 * The method overrides to compare the values of the Result objects.
 * 
 * The main objective is to sort the retailers in the ascending order of the prices.
 * 
 * If some retailers have same price,then the retailers are sorted in the ascending order of the distance.
 */
public class SortRetailersByPrice implements Comparator<Result>
{

    /**
     * Overrides method is used to compare the values of the Result objects.
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(final Result pResult1, final Result pResult2)
    {

        int value = 0;

        // Both prices present: order by price, with distance only breaking ties when both are
        // present.
        if (null != pResult1.getProductprice() && null != pResult2.getProductprice())
        {
            // If all the retailers are having prices,then compare the prices of retailers.

            if (null != pResult1.getDistance() && null != pResult2.getDistance())
            {
                // If the retailers are having same prices,then compare the distances of retailers
                // in the ascending order.

                int priceCom = pResult1.getProductprice().compareTo(pResult2.getProductprice());

                if (priceCom == 0)
                {

                    // Equal prices are broken by distance in ascending order, nearest first.
                    value = Double.valueOf(pResult1.getDistance()).compareTo(Double.valueOf(pResult2.getDistance()));

                }
                else
                {

                    value = priceCom;
                }

            }
            else
            {
                // Either distance missing: the prices alone decide.
                value = pResult1.getProductprice().compareTo(pResult2.getProductprice());
            }
        }
        else
        {

            // Some of the retailers doesn't have prices,compares the based on the distance.

            if (null != pResult1.getDistance() && null != pResult2.getDistance())
            {

                // With at least one price missing, ordering falls back to distance alone, so
                // priced and unpriced results are mixed by distance.
                value = Double.valueOf(pResult1.getDistance()).compareTo(Double.valueOf(pResult2.getDistance()));

            }
            else
            {
                // A missing distance sorts last; two missing distances count as equal.
                value = null == pResult1.getDistance() ? (null == pResult2.getDistance() ? 0 : 1) : -1;
            }
        }

        return value;

    }

}
