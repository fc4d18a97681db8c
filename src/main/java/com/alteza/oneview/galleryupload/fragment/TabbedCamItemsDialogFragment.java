/*
 * A dialog with two swipeable tabs, "1View" and "Phone", backed by InAppCamItemFragment and
 * DefaultCamItemFragment. createInsTance stores the question id and upload type in static fields.
 * onCreateView passes them, with the host activity, to each page's createInstance, so the pages
 * report those values when options are clicked. onResume then sizes the dialog window to full
 * width and 270 dp tall, centered on the screen.
 */
package com.alteza.oneview.galleryupload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alteza.oneview.R;
import com.alteza.oneview.galleryupload.adapter.InAppOrDefaultCamAdapter;
import com.google.android.material.tabs.TabLayout;

public class TabbedCamItemsDialogFragment extends DialogFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    private Context context;
    private static int questionId;
    private static int uploadType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tabbed_camitems, container, false);
        context = getActivity();
        // Drops the dialog's title area so the tab bar sits at the top of the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.masterViewPager);

        // Uses the child fragment manager so the two pages belong to this dialog and go away along
        // with it.
        InAppOrDefaultCamAdapter adapter = new InAppOrDefaultCamAdapter(getChildFragmentManager());
        // Pages are added in order, so index 0 is the in-app options and index 1 is the phone
        // options.
        adapter.addFragment("1View", InAppCamItemFragment.createInstance(context, questionId, uploadType));
        adapter.addFragment("Phone", DefaultCamItemFragment.createInstance(context, questionId, uploadType));

        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps the selected tab and the visible page in step
        // in both directions.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * The question id and upload type go into static fields that are shared with every other
     * instance; the context is the host activity, taken when the view is created.
     */
    public static TabbedCamItemsDialogFragment createInsTance(Context details, int qId, int uploadTypeInt) {
        questionId = qId;
        uploadType = uploadTypeInt;
        TabbedCamItemsDialogFragment fragment = new TabbedCamItemsDialogFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Converts 270 dp to pixels by multiplying by the screen density. For example, density 2.0
        // gives 540 px and density 2.625 gives 708.75, truncated to 708 by the int cast.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().density * 270.0F));
        window.setGravity(Gravity.CENTER);
    }
}
