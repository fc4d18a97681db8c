/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.alteza.oneview.network.requestmodel;

public class CityIDs {
}
