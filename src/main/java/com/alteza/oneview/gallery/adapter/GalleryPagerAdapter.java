/*
 * Feeds a ViewPager from two parallel lists, where index i of each list describes the same page.
 * addFragments must run before the pager queries the adapter, because getItem, getCount and
 * getPageTitle all read those lists.
 */
package com.alteza.oneview.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {
    /**
     * This holds the list of Fragment that will be populated in the ViewPager
     */
    private List<Fragment> lstPagerFragments;
    /**
     * This holds the list of page titles
     */
    private List<String> lstPagerFragmentsTitle;

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return lstPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return lstPagerFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lstPagerFragmentsTitle.get(position);
    }

    /**
     * Keeps both of the caller's lists by reference. The titles list needs at least as many
     * entries as the fragments list, or getPageTitle fails for the extra pages.
     */
    public void addFragments(List<Fragment> lstPagerFragments, List<String> lstPagerFragmentsTitle) {
        this.lstPagerFragments = lstPagerFragments;
        this.lstPagerFragmentsTitle = lstPagerFragmentsTitle;
    }
}
