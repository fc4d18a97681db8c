/*
 * Adds the three tabs, chooses which one starts selected, and places that tab's fragment in the
 * child container; after that, each tab selection replaces the child with a new fragment for that
 * tab.
 */
package com.alteza.oneview.myapplications.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's applications as tabs: decision pending, declined and completed. The selected tab's
 * fragment is the only child, so only its list loads (each shows the shared progress dialog).
 * The "position" argument picks the tab shown first.
 */
public class MyApplicationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_application, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tab_my_applications);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_decision_pending));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_declined));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_completed));

        // getArguments() must not be null here; without a position argument the first tab, 0, is
        // used.
        int position = getArguments().getInt("position", 0);
        // After recreation the child fragment manager has already restored the shown child, so the
        // tab comes from that child's class instead of the argument; a restored CompletedFragment,
        // for example, selects tab 2.
        if (savedInstanceState != null) {
            Fragment shown = getChildFragmentManager().findFragmentById(R.id.container_my_applications);
            if (shown instanceof DeclineFragment) {
                position = 1;
            } else if (shown instanceof CompletedFragment) {
                position = 2;
            } else if (shown instanceof DecisionPendingFragment) {
                position = 0;
            }
        }
        // Selected before the listener is attached, so this first selection does not call showTab.
        tabLayout.selectTab(tabLayout.getTabAt(position));
        // Only a fresh start adds a child; on restore the restored child stays, and replacing it
        // would make a new fragment load its list again.
        if (savedInstanceState == null) {
            showTab(position);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    /**
     * Position 1 gives DeclineFragment and 2 gives CompletedFragment; any other value, including
     * 0, gives DecisionPendingFragment. replace removes the previous child, so only one tab
     * fragment exists at a time.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new DeclineFragment();
        } else if (position == 2) {
            fragment = new CompletedFragment();
        } else {
            fragment = new DecisionPendingFragment();
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_my_applications, fragment)
                .commit();
    }
}
