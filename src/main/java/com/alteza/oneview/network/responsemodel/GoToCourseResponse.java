/*
 * Holds a single goto_url string from a reply, with a getter and no setter.
 */
package com.alteza.oneview.network.responsemodel;

public class GoToCourseResponse {
    private String goto_url;


    public String getGoto_url() {
        return goto_url;
    }
}
