/*
 * Immutable holder for one dashboard tile: all five values are set once by the constructor and
 * read back through getters, with no setters or checks, so null strings are stored as given.
 */
package com.alteza.oneview.home.model;

/**
 * One dashboard tile. Type 1 takes one grid column, any other type the whole row.
 */
public class MyDashboardModel {

    private String title;
    private int image;
    private String data;
    private int type;
    private String data2;

    public MyDashboardModel(String title, int image, String data, int type, String data2) {
        this.title = title;
        this.image = image;
        this.data = data;
        this.type = type;
        this.data2 = data2;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getData2() {
        return data2;
    }
}
