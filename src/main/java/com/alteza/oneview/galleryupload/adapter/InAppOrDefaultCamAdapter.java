/*
 * Keeps page titles and fragments in two parallel lists, which the constructor hands to the
 * superclass's addFragments before any page exists. addFragment appends to both together, so each
 * title's index matches its fragment's index.
 */
package com.alteza.oneview.galleryupload.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alteza.oneview.gallery.adapter.GalleryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app and phone capture pages of TabbedCamItemsDialogFragment, in the order added.
 */
public class InAppOrDefaultCamAdapter extends GalleryPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public InAppOrDefaultCamAdapter(FragmentManager fm) {
        super(fm);
        addFragments(fragments, titles);
    }

    /**
     * Title and fragment are appended as a pair; adding them separately would shift one list
     * against the other by index.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }
}
