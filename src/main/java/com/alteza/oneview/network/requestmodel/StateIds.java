/*
 * Declares a public type with no fields, constructors or methods beyond those inherited from
 * Object.
 */
package com.alteza.oneview.network.requestmodel;

public class StateIds {

}
