/*
 * Mutable bean for one navigation drawer row, made with the no-argument constructor and filled
 * through setters; every field has a plain getter and setter with no checks. Fields that are never
 * set keep Java defaults: 0 for id, imageId and itemCount, null for title and false for
 * showNotify.
 */
package com.alteza.oneview.navigation.model;

/**
 * One drawer row. The id is the view number MyDashBoardScreen.displayView opens (0-6, and 11-15
 * for the assignments sub-rows).
 */
public class NavDrawerItem {

    private int id;
    private String title;
    private int imageId;
    private int itemCount;
    private boolean showNotify;

    public NavDrawerItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }
}
