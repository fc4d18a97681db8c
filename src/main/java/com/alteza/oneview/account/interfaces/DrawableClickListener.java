/*
 * Callback telling a listener which side's drawable of a view was clicked.
 */
package com.alteza.oneview.account.interfaces;

public interface DrawableClickListener {

    public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT};

    public abstract void onClick(DrawablePosition target);

}
