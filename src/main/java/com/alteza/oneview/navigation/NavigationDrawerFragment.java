/*
 * Builds and refreshes the navigation drawer. onCreate loads the label arrays into static fields
 * that getData and getAssignmentData turn into item lists. onCreateView inflates the layout, makes
 * the header open the profile screen, and fills the list with the main items and the assignment
 * items, whose outbox entry carries a count read from the local database. The host must call setUp
 * with its DrawerLayout and Toolbar and set a FragmentDrawerListener before any tap, because taps
 * close the drawer through mDrawerLayout and containerView and report to drawerListener. Each time
 * the drawer opens, the toggle rebuilds both lists, reloads the profile picture and rewrites the
 * greeting.
 */
package com.alteza.oneview.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alteza.oneview.R;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.navigation.adapter.NavigationDrawerAdapter;
import com.alteza.oneview.navigation.model.NavDrawerItem;
import com.alteza.oneview.profile.ProfileFragment;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.ApplicationUrl;
import com.alteza.oneview.utilities.SharePreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {

    private static String TAG = NavigationDrawerFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;
    private ImageView imageProfile;
    private TextView textName;

    /**
     * The click handler indexes this list by the tapped position, and it is cleared and refilled
     * each time the drawer opens.
     */
    private List<NavDrawerItem> navDrawerItems;
    private List<NavDrawerItem> assignmentsItems;

    /**
     * These stay null until onCreate runs, so calling getData or getAssignmentData earlier throws
     * a NullPointerException; each new instance overwrites them for all instances.
     */
    private static String[] titles = null;
    private static String[] assignmentsTitle = null;

    /**
     * images[i] is paired with titles[i], so a label array with more than these seven entries
     * makes getData throw ArrayIndexOutOfBoundsException.
     */
    private static int[] images = {R.drawable.ic_nav_mydashboard, R.drawable.ic_nav_assignments, R.drawable.ic_nav_payments, R.drawable.ic_navigation_tools, R.drawable.ic_navigation_settings, R.drawable.ic_navigation_user_guide, R.drawable.ic_navigation_sign_out};

    public NavigationDrawerFragment() {

    }

    /**
     * Each id is the item's index in titles, not its place in the returned list, so dropping an
     * item leaves a gap; if the title at index 2 is excluded, the ids are 0, 1, 3, 4, 5, 6.
     */
    public static List<NavDrawerItem> getData(boolean isPaymentAllowed, String excludedTitle) {
        List<NavDrawerItem> data = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(titles[i]);
            navItem.setImageId(images[i]);
            navItem.setId(i);
            navItem.setShowNotify(true);
            // the excluded item is only shown when payments are allowed
            if (!titles[i].equalsIgnoreCase(excludedTitle) || isPaymentAllowed) {
                data.add(navItem);
            }


        }
        return data;
    }

    public DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * Ids run from ApplicationConstant.OPPORTUNITIES upward by one per title; with three titles
     * they are OPPORTUNITIES, +1 and +2, and only the item whose id equals OUTBOX gets the count,
     * so no item shows it if OUTBOX falls outside that range.
     */
    public List<NavDrawerItem> getAssignmentData(int count) {
        List<NavDrawerItem> data = new ArrayList<>();
        for (int i = 0; i < assignmentsTitle.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(assignmentsTitle[i]);
            int assignmentId = i + ApplicationConstant.OPPORTUNITIES;
            navItem.setId(assignmentId);
            if (assignmentId == ApplicationConstant.OUTBOX)
                navItem.setItemCount(count);
            navItem.setShowNotify(true);
            data.add(navItem);
        }
        return data;
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
        assignmentsTitle = getActivity().getResources().getStringArray(R.array.nav_assignments_lables);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        LinearLayout headerLayout = layout.findViewById(R.id.nav_header_container);
        // Opening the profile casts the host to MyDashBoardScreen, so this handler throws
        // ClassCastException in any other activity.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDashBoardScreen dashBoardScreen = (MyDashBoardScreen) getActivity();

                Fragment fragment = new ProfileFragment();
                String title = getString(R.string.nav_item_profile);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fragment recorded as last shown is removed and the top back-stack entry
                // popped, so the profile screen takes its place instead of being layered over it.
                if (dashBoardScreen.lastFragment != null) {
                    transaction.remove(dashBoardScreen.lastFragment);
                    fragmentManager.popBackStack();
                }
                transaction.add(R.id.container_body, fragment, "ProfileFragment");
                transaction.commit();

                // Recording the profile as lastFragment lets the next navigation remove it the
                // same way.
                dashBoardScreen.lastFragment = fragment;

                TextView mTitle = ((MyDashBoardScreen) getActivity()).mToolbar.findViewById(R.id.toolbar_title);
                mTitle.setText(title);

                mDrawerLayout.closeDrawer(containerView);
            }
        });

        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        imageProfile = layout.findViewById(R.id.image_profile);
        textName = layout.findViewById(R.id.text_name);
        navDrawerItems = new ArrayList<>();
        SharePreferenceManager preference = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
        // The stored flag decides whether the payments entry is kept; the label passed as
        // excludedTitle must match that array entry's text, ignoring case.
        boolean isPaymentsAllowed = preference.getUserLoggedInStatus("isPaymentsEnabled");
        navDrawerItems.clear();
        navDrawerItems.addAll(getData(isPaymentsAllowed, getActivity().getString(R.string.nav_item_payments)));

        DatabaseHelper dbHelper = new DatabaseHelper(getActivity().getApplicationContext());

        // The outbox count for the stored user id is read from the local database and shown only
        // on the outbox assignment item.
        int outboxCount = dbHelper.getOutboxApplicationCount(SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId"));
        assignmentsItems = getAssignmentData(outboxCount);
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity(), navDrawerItems, assignmentsItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new NavigationDrawerFragment.RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The second row (position 1) is reported but the drawer stays open; every other
                // row is reported and then the drawer closes. The listener receives the item's id,
                // which differs from the position once an item has been dropped.
                if (position == 1)
                    drawerListener.onDrawerItemSelected(view, navDrawerItems.get(position).getId());
                else {
                    drawerListener.onDrawerItemSelected(view, navDrawerItems.get(position).getId());
                    mDrawerLayout.closeDrawer(containerView);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return layout;
    }

    /**
     * containerView is looked up in the activity by fragmentId; it and mDrawerLayout are null
     * until this runs.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            // Both lists and a new adapter are rebuilt on every opening, so the payments flag and
            // the outbox count reflect the current preferences and database.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                SharePreferenceManager preference = SharePreferenceManager.getInstance(getActivity().getApplicationContext());
                String firstName = preference.getUserInformation("FirstName");
                String profileImageName = preference.getUserInformation("UserImage");
                String userId = preference.getUserInformation("UserId");
                boolean isPaymentsAllowed = preference.getUserLoggedInStatus("isPaymentsEnabled");
                navDrawerItems.clear();

                DatabaseHelper dbHelper = new DatabaseHelper(getActivity().getApplicationContext());

                int pendingCount = dbHelper.getOutboxApplicationCount(SharePreferenceManager.getInstance(getActivity().getApplicationContext()).getUserInformation("UserId"));

                navDrawerItems.addAll(getData(isPaymentsAllowed, getActivity().getString(R.string.nav_item_payments)));
                assignmentsItems = getAssignmentData(pendingCount);
                NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity(), navDrawerItems, assignmentsItems);
                recyclerView.setAdapter(adapter);

                // fetch profile image and set it to the imageview, or the default image if there is none
                if (profileImageName != "" && profileImageName != null && !profileImageName.isEmpty()) {
                    // The URL is the image base, then the profile-image path, then the user id, a
                    // slash and the file name.
                    String imageUrl = ApplicationUrl.getBaseUrlForImages() + ApplicationUrl.getBaseProfileImageUrl() + userId + "/" + profileImageName;
                    // Disk and memory caching are both off, so each opening fetches the picture
                    // again and a replaced picture shows; the default icon is displayed while it
                    // loads.
                    Glide.with(NavigationDrawerFragment.this.getActivity()).asBitmap().load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_dashboard_user_profile).skipMemoryCache(true).into(new BitmapImageViewTarget(imageProfile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageProfile.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    // The default icon is found by name at runtime through getIdentifier and then
                    // loaded from that id.
                    int id = getResources().getIdentifier("drawable/ic_dashboard_user_profile", null, getActivity().getPackageName());
                    Drawable res = getResources().getDrawable(id);
                    imageProfile.setImageDrawable(res);
                }
                // also update the user name
                // set value for first name
                String nameText = getString(R.string.welcome_message);
                nameText = nameText.concat(" " + firstName + ",");
                textName.setText(nameText);

                // The options menu is rebuilt so it matches the drawer's open state;
                // onDrawerClosed does the same on closing.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open), so alpha fades from 1 to 0.5; at
                // half open, 0.5 gives 0.75.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the drawer has been laid out, keeping the toggle
        // icon in step with the drawer's current state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Receives the touched row view and its adapter position for taps and long presses.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * The int passed here is the item's id from getData, not its list position.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    /**
     * Feeds touches to a GestureDetector to tell taps from long presses, and only watches events
     * without taking them from the RecyclerView.
     */
    private static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private NavigationDrawerFragment.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final NavigationDrawerFragment.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is mapped to the row under the press point; nothing is reported
                    // if no row is there.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector sees an event only when a row is under the finger and a listener is
            // set; returning false leaves scrolling and row touch handling untouched.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
