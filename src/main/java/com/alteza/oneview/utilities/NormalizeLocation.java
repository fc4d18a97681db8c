/*
 * Packs a latitude and longitude into one fixed-width string with no separator. Latitude is
 * rounded to at most two decimals and padded to three integer digits, and longitude is rounded to
 * at most three decimals and padded to four integer digits. Locale.US symbols keep the decimal
 * mark a dot on any device.
 */
package com.alteza.oneview.utilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NormalizeLocation {
    /* @param latitude
     * @param longitude
     * @return normalized latlong string
     */

    public static String getNormalizeLatLong(double latitude, double longitude) {
        String latString, lngString;
        try {
            DecimalFormatSymbols dot = DecimalFormatSymbols.getInstance(Locale.US);
            DecimalFormat digits2dec = new DecimalFormat(".##", dot), digits3dec = new DecimalFormat(".###", dot);
            latString = digits2dec.format(latitude);
            lngString = digits3dec.format(longitude);
            // Example: 12.9716 and 77.5946 format as "12.97" and "77.595", lengths 5 and 6.
            // Padding turns them into "012.97" and "0077.595", giving "012.970077.595". Under
            // these patterns, values below 1 print with no digit before the dot.
            if (latString.length() == 6 && lngString.length() == 8)
                return latString + lngString;
            else {
                // A whole number prints without ".". Then split(...)[1] throws and the catch returns
                // the raw doubles joined together.
                if (latString.split("[.]")[1].length() == 1) {
                    latString = latString + "0";
                }
                if (lngString.split("[.]")[1].length() == 1) {
                    lngString = lngString + "00";
                }
                if (lngString.split("[.]")[1].length() == 2) {
                    lngString = lngString + "0";
                }
                if (latString.split("[.]")[0].length() == 2) {
                    latString = "0" + latString;
                } else if (latString.split("[.]")[0].length() == 1) {
                    latString = "00" + latString;
                }
                if (lngString.split("[.]")[0].length() == 3) {
                    lngString = "0" + lngString;
                } else if (lngString.split("[.]")[0].length() == 2) {
                    lngString = "00" + lngString;
                } else if (lngString.split("[.]")[0].length() == 1) {
                    lngString = "000" + lngString;
                }
                return latString + lngString;
            }
        } catch (Exception e) {
            return latitude + "" + longitude;
        }
    }
}
