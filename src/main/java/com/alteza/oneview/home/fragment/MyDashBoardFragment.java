/*
 * Drives the home dashboard screen: four count tiles, a sent-back rework banner and three
 * performance bars, filled from chained REST calls or, when offline, from values cached in shared
 * preferences. onStart starts the chain: the preferred-radius call feeds the open-opportunities
 * call, whose summed counts feed the dashboard-details call, which renders the tiles, caches them
 * and requests performance ratings. onResume separately requests performance and shows any popup
 * flagged by a failed callback, and pull-to-refresh repeats both paths. Two shimmer placeholders
 * cover the content while calls run; during a refresh the swipe spinner replaces them, so each
 * callback stops whichever one is active. sentBackCounts, shared by the callbacks and the shimmer
 * helpers, decides whether the rework banner reappears.
 */
package com.alteza.oneview.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseFragment;
import com.alteza.oneview.home.SpaceItemDecoration;
import com.alteza.oneview.home.adapter.MyDashboardRecyclerAdapter;
import com.alteza.oneview.home.interfaces.IDashboardScreen;
import com.alteza.oneview.home.interfaces.IDashboardScreenPerformance;
import com.alteza.oneview.home.model.MyDashboardModel;
import com.alteza.oneview.home.model.OpportunityModel;
import com.alteza.oneview.network.requestmodel.ClientId;
import com.alteza.oneview.network.requestmodel.ClientIdRequest;
import com.alteza.oneview.network.requestmodel.OpenOpportunityRequest;
import com.alteza.oneview.network.requestmodel.PerformanceRequest;
import com.alteza.oneview.network.requestmodel.RequestClientModel;
import com.alteza.oneview.network.responsemodel.FetchDashboardDetailsResponse;
import com.alteza.oneview.network.responsemodel.MedianCheckResponse;
import com.alteza.oneview.network.responsemodel.OpenOpportunityResponse;
import com.alteza.oneview.network.responsemodel.OpportunityRadiusResponseModel;
import com.alteza.oneview.network.responsemodel.PerformanceResonse;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the click listener for the profile row, info icon and rework banner, and the swipe
 * listener whose onRefresh reruns the whole load sequence.
 */
public class MyDashBoardFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Shimmer states used by hideShowShimmer / hideShowShimmerSecond
    private static final int SHIMMER_SHOW = 0;
    private static final int SHIMMER_HIDE = 1;
    /**
     * Same as SHIMMER_HIDE except that the rework banner is always hidden, whatever sentBackCounts
     * holds; used on offline and failure paths.
     */
    private static final int SHIMMER_HIDE_DEFAULT = 2;

    /**
     * Set in onAttach and used for preferences, resources, the rating dialog and the interface
     * casts in onClick, so the host activity must implement both IDashboardScreen and
     * IDashboardScreenPerformance or those casts throw ClassCastException.
     */
    private Context context;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerViewMyDashboard;
    private ShimmerFrameLayout mShimmerViewContainer;
    private ShimmerFrameLayout mShimmerViewContainerSecond;
    private LinearLayout linearDashboard;
    /**
     * Tile labels loaded in onCreateView from R.array.my_dashboard_labels; indexes 0 to 3 name the
     * grid tiles and index 4 the rework item, so the array needs at least five entries in the same
     * order as images.
     */
    private static String[] titles;
    private ImageView ivInfo;
    private TextView textRating;
    /**
     * Tile icons kept parallel to titles: assigned, open opportunities, applications, payments and
     * sent back, in that order.
     */
    private static int[] images = {
            R.drawable.ic_dashboard_assigned,
            R.drawable.ic_dashboard_open_opportunity,
            R.drawable.ic_dashboard_my_applications,
            R.drawable.ic_dashboard_payment,
            R.drawable.ic_dashboard_sent_back
    };
    /**
     * True from the moment onStart launches the online chain until the dashboard-details response
     * arrives with status 1.
     */
    private boolean isLoading = false;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Set by a failed dashboard-details call, then read and cleared by onResume, so the
     * network-failure popup appears once per failure.
     */
    private boolean showNoInternetConnectionPopUp = false;
    /**
     * Set when dashboard details return status 2 and consumed by onResume the same way as the
     * network flag.
     */
    private boolean showServerNotRespondingPopup = false;
    private ProgressBar progressBarQuality;
    private ProgressBar progressBarTimeliness;
    private ProgressBar progressBarBusinessImpact;
    private TextView textQuality;
    private TextView textTimeliness;
    private TextView textBusinessImpact;
    private ImageView imageQuality;
    private ImageView imageTimeliness;
    private ImageView imageBusinessImpact;
    private TextView textQualityPercentage;
    private TextView textTimelinessPercentage;
    private TextView textBusinessImpactPercentage;
    private LinearLayout linearMyProfile;
    private TextView textSentBack;
    /**
     * Cached number of sent-back items; hideShowShimmer and hideShowShimmerSecond show the rework
     * banner on SHIMMER_HIDE only while it is above zero. Read from preferences in onCreateView
     * and offline onStart, and refreshed after each successful details save.
     */
    private int sentBackCounts = 0;
    private LinearLayout linearRework;
    /**
     * Parent container kept so onDestroyView can remove every view from it.
     */
    private ViewGroup container;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_my_dashboard, container, false);
        this.container = container;
        linearMyProfile = view.findViewById(R.id.linear_my_profile);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        swipeLayout = view.findViewById(R.id.swipe_container);

        // Seeds the banner count from the last cached value, with 0 when nothing was stored, so
        // the shimmer helpers can decide visibility before the first response.
        sentBackCounts = SharePreferenceManager.getInstance(context).getUserInformation("SentBackCount", 0);

        findIds(view);
        // Banner starts hidden and becomes visible only once updateUI or a shimmer hide sees a
        // positive sent-back count.
        linearRework.setVisibility(View.GONE);
        listeners();

        if (swipeLayout != null) {
            swipeLayout.setColorSchemeResources(R.color.mapFillColor,
                    R.color.colorAccent,
                    R.color.greenColor);
            swipeLayout.setOnRefreshListener(this);
        }

        if (getActivity() != null) {
            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            showHideToolbarIcon(toolbar, true, true);
        }

        // Runs after the getActivity null check above but is not guarded by it; the labels must be
        // loaded before updateUI indexes titles.
        titles = getActivity().getResources().getStringArray(R.array.my_dashboard_labels);
        recyclerViewMyDashboard = view.findViewById(R.id.recycler_view_my_dashboard);

        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerViewMyDashboard.addItemDecoration(new SpaceItemDecoration(spacing));
        // Fixed size is allowed because updateUI replaces the adapter with a new four-item list
        // instead of changing items in place.
        recyclerViewMyDashboard.setHasFixedSize(true);

        return view;
    }

    /**
     * Looks up every view the callbacks update; it must run before listeners, because listeners
     * attaches click handlers to linearRework and ivInfo found here.
     */
    private void findIds(View view) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mShimmerViewContainerSecond = view.findViewById(R.id.shimmer_view_container_next);

        linearDashboard = view.findViewById(R.id.linear_dashboard);
        ivInfo = view.findViewById(R.id.iv_info);
        progressBarQuality = view.findViewById(R.id.progress_bar_quality);
        progressBarTimeliness = view.findViewById(R.id.progress_bar_timeliness);
        progressBarBusinessImpact = view.findViewById(R.id.progress_bar_business_impact);
        textQuality = view.findViewById(R.id.text_quality);
        textTimeliness = view.findViewById(R.id.text_timeliness);
        textBusinessImpact = view.findViewById(R.id.text_business_impact);
        imageQuality = view.findViewById(R.id.image_quality_percentage);
        imageTimeliness = view.findViewById(R.id.image_timeliness_percentage);
        imageBusinessImpact = view.findViewById(R.id.image_business_impact_percentage);
        textQualityPercentage = view.findViewById(R.id.text_quality_percentage);
        textTimelinessPercentage = view.findViewById(R.id.text_timeliness_percentage);
        textBusinessImpactPercentage = view.findViewById(R.id.text_business_impact_percentage);
        linearRework = view.findViewById(R.id.linear_rework);
        textSentBack = view.findViewById(R.id.text_sentback);
    }

    private void listeners() {
        linearMyProfile.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        linearRework.setOnClickListener(this);
    }

    /**
     * Requests the three performance ratings for the stored user and renders them. UserId is kept
     * as a string in preferences and must parse as a decimal integer, or Integer.parseInt throws
     * NumberFormatException before any request is sent.
     */
    private void fetchPerformance() {

        PerformanceRequest request = new PerformanceRequest();
        request.setUserId(Integer.parseInt(SharePreferenceManager.getInstance(context)
                .getUserInformation("UserId")));
        getRestClient().getApiService().getPerformance(request, new Callback<PerformanceResonse>() {
            @Override
            public void success(PerformanceResonse resonse, Response response) {
                // A detached fragment has no activity, and getString and view updates would fail
                // then, so late callbacks are dropped.
                if (getActivity() == null) {
                    return;
                }
                // Only status 1 counts as success; it also hides the first shimmer. Any other
                // status, or a null body, shows a blank rating set plus an alert.
                if (resonse != null && resonse.getStatus() == 1) {
                    showProgressPerformance(resonse);
                    hideShowShimmer(SHIMMER_HIDE);
                } else {
                    // Show some error here
                    showProgressPerformance(new PerformanceResonse());
                    // The third argument to the base class alert helper is false here and in every
                    // other showAlertDialog call in this file.
                    showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_unable_to_fetch_performance)
                            , false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // On transport failure the rework banner is also hidden, whatever the cached
                // sent-back count.
                linearRework.setVisibility(View.GONE);
                showProgressPerformance(new PerformanceResonse());
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });
    }

    /**
     * Sets each bar to its rating, prints the rating and the change since last time, then picks a
     * colour band and trend arrow per metric. Bands: above 90 up to 100 green, above 60 up to 90
     * orange, above 30 up to 60 yellow, 0 to 30 red. For example a quality rating of 75 gives an
     * orange bar and the text " 75%". A rating outside 0 to 100 matches no band, so the bar and
     * text keep their previous colours.
     */
    private void showProgressPerformance(PerformanceResonse resonse) {
        progressBarQuality.setProgress(resonse.getQualityRating());
        progressBarTimeliness.setProgress(resonse.getTimelinessRating());
        progressBarBusinessImpact.setProgress(resonse.getBusinessImpactRating());

        // The leading space separates the percentage from the label beside it in the layout.
        textQuality.setText(" " + resonse.getQualityRating() + "%");
        textTimeliness.setText(" " + resonse.getTimelinessRating() + "%");
        textBusinessImpact.setText(" " + resonse.getBusinessImpactRating() + "%");

        // Written first with the raw signed difference; the negative branches below overwrite it
        // with the magnitude.
        textQualityPercentage.setText(resonse.getQualityRatingDiff() + "%");
        textTimelinessPercentage.setText(resonse.getTimelinessRatingDiff() + "%");
        textBusinessImpactPercentage.setText(resonse.getBusinessImpactRatingDiff() + "%");

        if (resonse.getQualityRating() > 90 && resonse.getQualityRating() <= 100) {
            textQuality.setTextColor(context.getResources().getColor(R.color.green));
            progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green));
        } else if (resonse.getQualityRating() > 60 && resonse.getQualityRating() <= 90) {
            textQuality.setTextColor(context.getResources().getColor(R.color.orange));
            progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange));
        } else if (resonse.getQualityRating() > 30 && resonse.getQualityRating() <= 60) {
            textQuality.setTextColor(context.getResources().getColor(R.color.yellow));
            progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow));
        } else if (resonse.getQualityRating() >= 0 && resonse.getQualityRating() <= 30) {
            textQuality.setTextColor(context.getResources().getColor(R.color.red_percentage));
            progressBarQuality.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red));
        }

        if (resonse.getTimelinessRating() > 90 && resonse.getTimelinessRating() <= 100) {
            textTimeliness.setTextColor(context.getResources().getColor(R.color.green));
            progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green));
        } else if (resonse.getTimelinessRating() > 60 && resonse.getTimelinessRating() <= 90) {
            textTimeliness.setTextColor(context.getResources().getColor(R.color.orange));
            progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange));
        } else if (resonse.getTimelinessRating() > 30 && resonse.getTimelinessRating() <= 60) {
            textTimeliness.setTextColor(context.getResources().getColor(R.color.yellow));
            progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow));
        } else if (resonse.getTimelinessRating() >= 0 && resonse.getTimelinessRating() <= 30) {
            textTimeliness.setTextColor(context.getResources().getColor(R.color.red_percentage));
            progressBarTimeliness.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red));
        }

        if (resonse.getBusinessImpactRating() > 90 && resonse.getBusinessImpactRating() <= 100) {
            textBusinessImpact.setTextColor(context.getResources().getColor(R.color.green));
            progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_green));
        } else if (resonse.getBusinessImpactRating() > 60 && resonse.getBusinessImpactRating() <= 90) {
            textBusinessImpact.setTextColor(context.getResources().getColor(R.color.orange));
            progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_orange));
        } else if (resonse.getBusinessImpactRating() > 30 && resonse.getBusinessImpactRating() <= 60) {
            textBusinessImpact.setTextColor(context.getResources().getColor(R.color.yellow));
            progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_yellow));
        } else if (resonse.getBusinessImpactRating() >= 0 && resonse.getBusinessImpactRating() <= 30) {
            textBusinessImpact.setTextColor(context.getResources().getColor(R.color.red_percentage));
            progressBarBusinessImpact.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_red));
        }


        // Made visible again before each check because a previous response with a zero difference
        // may have hidden it.
        textQualityPercentage.setVisibility(View.VISIBLE);
        // Positive difference shows an up arrow with the value; zero shows a flat line and hides
        // the text; negative shows a down arrow and the absolute value, so a difference of -5
        // reads "5%" next to the down arrow.
        if (resonse.getQualityRatingDiff() > 0)
            imageQuality.setImageResource(R.drawable.ic_up_arrow);
        else if (resonse.getQualityRatingDiff() == 0) {
            imageQuality.setImageResource(R.drawable.ic_line);
            textQualityPercentage.setVisibility(View.GONE);
        } else {
            imageQuality.setImageResource(R.drawable.ic_down_arrow);
            textQualityPercentage.setText(-resonse.getQualityRatingDiff() + "%");
        }


        textTimelinessPercentage.setVisibility(View.VISIBLE);
        if (resonse.getTimelinessRatingDiff() > 0)
            imageTimeliness.setImageResource(R.drawable.ic_up_arrow);
        else if (resonse.getTimelinessRatingDiff() == 0) {
            imageTimeliness.setImageResource(R.drawable.ic_line);
            textTimelinessPercentage.setVisibility(View.GONE);
        } else {
            imageTimeliness.setImageResource(R.drawable.ic_down_arrow);
            textTimelinessPercentage.setText(-resonse.getTimelinessRatingDiff() + "%");
        }

        textBusinessImpactPercentage.setVisibility(View.VISIBLE);
        if (resonse.getBusinessImpactRatingDiff() > 0)
            imageBusinessImpact.setImageResource(R.drawable.ic_up_arrow);
        else if (resonse.getBusinessImpactRatingDiff() == 0) {
            imageBusinessImpact.setImageResource(R.drawable.ic_line);
            textBusinessImpactPercentage.setVisibility(View.GONE);
        } else {
            imageBusinessImpact.setImageResource(R.drawable.ic_down_arrow);
            textBusinessImpactPercentage.setText(-resonse.getBusinessImpactRatingDiff() + "%");
        }
    }

    /**
     * Toggles the first placeholder. SHOW animates it and hides the dashboard and banner; HIDE
     * stops it, reveals the dashboard and shows the banner only when sentBackCounts is positive;
     * HIDE_DEFAULT does the same but keeps the banner hidden. Any other value changes nothing.
     */
    public void hideShowShimmer(int status) {
        switch (status) {
            case SHIMMER_SHOW:
                mShimmerViewContainer.startShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.VISIBLE);
                linearDashboard.setVisibility(View.GONE);
                linearRework.setVisibility(View.GONE);
                break;
            case SHIMMER_HIDE:
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                linearDashboard.setVisibility(View.VISIBLE);

                if (sentBackCounts > 0) {
                    linearRework.setVisibility(View.VISIBLE);
                } else {
                    linearRework.setVisibility(View.GONE);
                }
                break;
            case SHIMMER_HIDE_DEFAULT:
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                linearDashboard.setVisibility(View.VISIBLE);
                linearRework.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same three states as hideShowShimmer applied to the second placeholder; both helpers write
     * the dashboard and banner visibility, so the one called last decides them.
     */
    public void hideShowShimmerSecond(int status) {
        switch (status) {
            case SHIMMER_SHOW:
                mShimmerViewContainerSecond.startShimmerAnimation();
                mShimmerViewContainerSecond.setVisibility(View.VISIBLE);
                linearDashboard.setVisibility(View.GONE);
                linearRework.setVisibility(View.GONE);
                break;
            case SHIMMER_HIDE:
                mShimmerViewContainerSecond.stopShimmerAnimation();
                mShimmerViewContainerSecond.setVisibility(View.GONE);
                linearDashboard.setVisibility(View.VISIBLE);
                if (sentBackCounts > 0) {
                    linearRework.setVisibility(View.VISIBLE);
                } else {
                    linearRework.setVisibility(View.GONE);
                }
                break;
            case SHIMMER_HIDE_DEFAULT:
                mShimmerViewContainerSecond.stopShimmerAnimation();
                mShimmerViewContainerSecond.setVisibility(View.GONE);
                linearDashboard.setVisibility(View.VISIBLE);
                linearRework.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts the load on every start, and onRefresh calls it again directly. Online, it begins the
     * radius, open-opportunities and details chain with the cached user, location and distance;
     * offline, it fills the tiles from the cached values written by updateDetailsToSharedPrefs.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharePreferenceManager instance = SharePreferenceManager.getInstance(context);
        String userId = instance.getUserInformation("UserId");
        String latlongs = instance.getUserInformation("CurrentLATLONG");
        String distance = instance.getUserInformation("Distance");
        if (checkInternetConnectivity()) {
            isLoading = true;
            // UserId and Distance are stored as strings; Integer.valueOf throws
            // NumberFormatException if either is missing or not numeric. Page 1 and an empty
            // search key are always sent.
            requestPrefferedRadius(Integer.valueOf(userId), "", Integer.valueOf(distance), latlongs, 1);
        } else {
            Snackbar.make(coordinatorLayout, getString(R.string.network_failure), Snackbar.LENGTH_LONG).show();

            //Show default score
            sentBackCounts = instance.getUserInformation("SentBackCount", 0);

            // Cached values default to 0 when never saved. Because updateUI also checks
            // connectivity, the rework banner stays hidden on this offline path even when a count
            // is cached.
            updateUI(instance.getUserInformation("UserRating", 0),
                    instance.getUserInformation("OpenOpportunityCount", 0),
                    instance.getUserInformation("AssignedAuditsCount", 0),
                    instance.getUserInformation("MyPaymentsAmount", 0),
                    instance.getUserInformation("ApplicationsAppliedCount", 0),
                    instance.getUserInformation("ApplicationsDoneCount", 0),
                    instance.getUserInformation("SentBackCount", 0));

            // Hide refresh progress
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Besides the lifecycle, this is called directly from the details callbacks after they set a
     * popup flag, so each pending popup is shown and cleared here. Every call also requests
     * performance again while online.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShimmerViewContainer.startShimmerAnimation();
        mShimmerViewContainerSecond.startShimmerAnimation();

        if (showNoInternetConnectionPopUp) {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            showNoInternetConnectionPopUp = false;
        }
        if (showServerNotRespondingPopup) {
            showAlertDialog(getString(R.string.app_name), getString(R.string.err_msg_server), false);
            showServerNotRespondingPopup = false;
        }

        if (checkInternetConnectivity()) {
            fetchPerformance();
        } else {
            // Offline, both placeholders are hidden with the banner suppressed and the bars reset
            // to a blank response.
            hideShowShimmer(SHIMMER_HIDE_DEFAULT);
            hideShowShimmerSecond(SHIMMER_HIDE_DEFAULT);
            showProgressPerformance(new PerformanceResonse());
        }
    }

    /**
     * Stops both animations while the fragment is not visible; onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainerSecond.stopShimmerAnimation();
    }

    /**
     * First step of the online chain: asks the server for the user's preferred search radius, then
     * always continues to the open-opportunities request, whether that call succeeds or fails.
     */
    private void requestPrefferedRadius(int userId, String searchKey, int distance, String gpslocation,
                                        int pageCount) {
        if (swipeLayout != null) {
            swipeLayout.isRefreshing();
        }

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
        // Client id defaults to 0 when none was stored; the same RequestClientModel shape, with a
        // second value of 0, is built by each request in the chain.
        int clientId = sharePreferenceManager.getUserInformation("ClientId", 0);
        RequestClientModel requestClientModel = new RequestClientModel(clientId, 0);

        OpenOpportunityRequest openOpportunityRequest = new OpenOpportunityRequest(userId, searchKey, distance, gpslocation, pageCount, requestClientModel);

        getRestClient().getApiService().getPrefferedRadius(openOpportunityRequest, new Callback<OpportunityRadiusResponseModel>() {
            @Override
            public void success(OpportunityRadiusResponseModel openOpportunityResponse, Response response) {

                // Only a status 1 reply updates the cached Distance, which
                // performAccordingToOpenOpportunityStatus later reads back for the details
                // request.
                if (openOpportunityResponse.getStatus() == 1) {
                    sharePreferenceManager.setUserInformation("Distance", String.valueOf(openOpportunityResponse.getUserPrefferedRadius()));
                }

                // During a pull-to-refresh the spinner is the loading indicator, so it is stopped;
                // otherwise the second placeholder is hidden instead.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideShowShimmerSecond(SHIMMER_HIDE);
                }

                // Uses the radius from the response whatever its status, whereas the failure path
                // below falls back to the distance passed in.
                requestToFetchOpenOpportunities(userId, "", openOpportunityResponse.getUserPrefferedRadius(),
                        gpslocation, 1);
            }

            @Override
            public void failure(RetrofitError error) {
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideShowShimmerSecond(SHIMMER_HIDE);
                }
                requestToFetchOpenOpportunities(userId, "", distance,
                        gpslocation, 1);
            }
        });
    }

    /**
     * Second step: fetches open opportunities, and on status 1 the response handler sums their
     * counts and starts the details request. Placeholders are shown only when no swipe refresh is
     * running, so the two indicators never appear together.
     */
    private void requestToFetchOpenOpportunities(int userId, String searchKey, int distance, String gpslocation,
                                                 int pageCount) {
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            // If refresh is not true show shimmer animation
            hideShowShimmer(SHIMMER_SHOW);
            hideShowShimmerSecond(SHIMMER_SHOW);
        }

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
        int clientId = sharePreferenceManager.getUserInformation("ClientId", 0);
        RequestClientModel requestClientModel = new RequestClientModel(clientId, 0);

        OpenOpportunityRequest openOpportunityRequest = new OpenOpportunityRequest(userId, searchKey, distance, gpslocation, pageCount, requestClientModel);

        getRestClient().getApiService().getOpenOpportunities(openOpportunityRequest, new Callback<OpenOpportunityResponse>() {
            @Override
            public void success(OpenOpportunityResponse openOpportunityResponse, Response response) {
                if (getActivity() == null) {
                    return;
                }
                // Runs before the indicators are cleared here; when the status is 1 it starts the
                // details request, which shows the placeholders again.
                performAccordingToOpenOpportunityStatus(openOpportunityResponse);

                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideShowShimmer(SHIMMER_HIDE);
                    hideShowShimmerSecond(SHIMMER_HIDE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // During a refresh the failure only stops the spinner; the alert is shown only
                // outside a refresh.
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                } else {
                    hideShowShimmer(SHIMMER_HIDE);
                    hideShowShimmerSecond(SHIMMER_HIDE);
                    showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                }
            }
        });
    }

    /**
     * Status 1 caches whether the mobile number is valid, sums opportunity counts and starts the
     * details request; status 9 shows the network alert. Any other status does nothing, leaving
     * the chain stopped.
     */
    private void performAccordingToOpenOpportunityStatus(OpenOpportunityResponse openOpportunityResponse) {
        int status = openOpportunityResponse.getStatus();
        switch (status) {
            case 1:

                SharePreferenceManager instance = SharePreferenceManager.getInstance(context);

                if (openOpportunityResponse.getMobileStatus() == 1)
                    instance.setUserLoggedInStatus("IsValidMobile", true);
                else
                    instance.setUserLoggedInStatus("IsValidMobile", false);

                SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
                // Values are re-read from preferences rather than passed down, so Distance
                // reflects any radius saved by requestPrefferedRadius.
                String userId = sharePreferenceManager.getUserInformation("UserId");
                String latlongs = sharePreferenceManager.getUserInformation("CurrentLATLONG");
                String distance = sharePreferenceManager.getUserInformation("Distance");

                hideProgressDialog();

                // An empty or absent map sends an open count of 0, so the tile shows "0" instead
                // of skipping the details call.
                if (openOpportunityResponse.getOpenOpportunityMap() != null && openOpportunityResponse.getOpenOpportunityMap().values().size() > 0) {
                    HashMap<String, OpportunityModel> modelHashMap = openOpportunityResponse.getOpenOpportunityMap();
                    int mOpenOpportunityCounts = getOpenOpportunitiesCount(modelHashMap);

                    requestToFetchDashboardDetails(Integer.valueOf(userId), "", Integer.valueOf(distance),
                            latlongs, 1, mOpenOpportunityCounts);
                } else {
                    requestToFetchDashboardDetails(Integer.valueOf(userId), "", Integer.valueOf(distance),
                            latlongs, 1, 0);
                }

                break;
            case 9:
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
                break;
        }
    }

    /**
     * Adds up getOpportunityCount across all map entries, counting only positive values. For
     * example counts of 3, 0 and 2 give 5; an empty map gives 0.
     */
    private int getOpenOpportunitiesCount(HashMap<String, OpportunityModel> modelHashMap) {
        List<OpportunityModel> opportunityModels = new ArrayList<>();
        Set<String> keySet = modelHashMap.keySet();
        String keys[] = keySet.toArray(new String[keySet.size()]);
        int mOpenOpportunityCounts = 0;
        for (int index = 0; index < modelHashMap.size(); index++) {
            // Keys come from the same map that is indexed, so each lookup finds an entry; a null
            // value would throw NullPointerException here.
            if (modelHashMap.get(keys[index]).getOpportunityCount() > 0) {
                opportunityModels.add(modelHashMap.get(keys[index]));
                mOpenOpportunityCounts += modelHashMap.get(keys[index]).getOpportunityCount();
            }
        }
        return mOpenOpportunityCounts;
    }

    /**
     * Final step: fetches tile counts and rating for the dashboard. openCount comes from the
     * opportunity sum and is carried through to the tiles and the cache because this response does
     * not supply it.
     */
    private void requestToFetchDashboardDetails(int userId, String searchKey, int distance, String gpslocation,
                                                int pageCount, int openCount) {
        if (swipeLayout != null && !swipeLayout.isRefreshing()) {
            // If refresh is not true show shimmer animation
            hideShowShimmer(SHIMMER_SHOW);
            hideShowShimmerSecond(SHIMMER_SHOW);
        }

        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
        int clientId = sharePreferenceManager.getUserInformation("ClientId", 0);
        RequestClientModel requestClientModel = new RequestClientModel(clientId, 0);

        OpenOpportunityRequest openOpportunityRequest = new OpenOpportunityRequest(userId,
                searchKey, distance, gpslocation, pageCount, requestClientModel);

        getRestClient().getApiService().fetchDashboardDetails(openOpportunityRequest, new Callback<FetchDashboardDetailsResponse>() {
            @Override
            public void success(FetchDashboardDetailsResponse fetchDashboardDetailsResponse, Response response) {
                if (getActivity() == null) {
                    return;
                }
                if (swipeLayout != null) {
                    if (swipeLayout.isRefreshing()) {
                        // Disable refresh here
                        swipeLayout.setRefreshing(false);
                    } else {
                        hideShowShimmer(SHIMMER_HIDE);
                        hideShowShimmerSecond(SHIMMER_HIDE);
                    }
                } else {
                    hideShowShimmer(SHIMMER_HIDE);
                    hideShowShimmerSecond(SHIMMER_HIDE);
                }

                // Performance is requested again after the details arrive, in addition to the
                // request made in onResume or onRefresh.
                fetchPerformance();
                performAccordingToStatus(fetchDashboardDetailsResponse, openCount);
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Show no internet connection alert dialog
                showProgressPerformance(new PerformanceResonse());
                // Hides the first placeholder with the banner suppressed; the branches below may
                // then apply SHIMMER_HIDE, which shows the banner when the cached count is
                // positive.
                hideShowShimmer(SHIMMER_HIDE_DEFAULT);
                if (swipeLayout != null) {
                    if (swipeLayout.isRefreshing()) {
                        // Disable refresh here
                        swipeLayout.setRefreshing(false);
                    } else {
                        hideShowShimmer(SHIMMER_HIDE);
                        hideShowShimmerSecond(SHIMMER_HIDE);
                        // onResume is called directly so the popup appears at once; it also
                        // retries the performance request.
                        showNoInternetConnectionPopUp = true;
                        onResume();
                    }
                } else {
                    hideShowShimmer(SHIMMER_HIDE);
                    hideShowShimmerSecond(SHIMMER_HIDE);
                    showNoInternetConnectionPopUp = true;
                    onResume();
                }
            }
        });
    }

    /**
     * Status 1 renders the tiles, caches the numbers for offline use and clears isLoading; status
     * 2 flags the server-error popup and shows it through onResume. Other statuses leave the
     * previous tiles in place.
     */
    private void performAccordingToStatus(FetchDashboardDetailsResponse fetchDashboardDetailsResponse, int openCount) {
        int status = fetchDashboardDetailsResponse.getStatus();
        switch (status) {
            case 1:
                updateUI(fetchDashboardDetailsResponse.getCompositeRating(),
                        openCount,
                        fetchDashboardDetailsResponse.getAssignedAudits(),
                        fetchDashboardDetailsResponse.getOutstandingPayment(),
                        fetchDashboardDetailsResponse.getPendingAudits(),
                        fetchDashboardDetailsResponse.getDoneAudits(),
                        fetchDashboardDetailsResponse.getSentBackCount());

                // The cache write needs an attached context; any exception from it is printed and
                // not rethrown, so the tiles already shown stay on screen.
                try {
                    if (getContext() != null) {
                        updateDetailsToSharedPrefs(fetchDashboardDetailsResponse, openCount);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                isLoading = false;
                break;
            case 2:
                showServerNotRespondingPopup = true;
                onResume();
                break;
        }
    }

    /**
     * Rebuilds the grid from scratch each time: assigned audits, open opportunities, applications
     * (applied plus done, so 3 and 4 show "7") and payments. Nothing happens while the fragment is
     * detached. The paymentsEnabled flag is read here but does not affect the list built below.
     */
    private void updateUI(int compositeRating, int openOpportunityCounts, int assignedAudits, int myPayments, int applicationsApplied, int applicationsDone, int sentBackCount) {
        if (getActivity() != null) {
            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
            boolean paymentsEnabled = sharePreferenceManager.getUserLoggedInStatus("isPaymentsEnabled");

            List<MyDashboardModel> myDashboardList = new ArrayList<>();
            myDashboardList.add(new MyDashboardModel(titles[0], images[0], String.valueOf(assignedAudits), 1, ""));
            myDashboardList.add(new MyDashboardModel(titles[1], images[1], String.valueOf(openOpportunityCounts), 1, ""));
            myDashboardList.add(new MyDashboardModel(titles[2], images[2], String.valueOf(applicationsApplied + applicationsDone), 1, ""));
            myDashboardList.add(new MyDashboardModel(titles[3], images[3], String.valueOf(myPayments), 1, ""));

            // Shows the banner with its count only when online and the count is positive; offline
            // it is always hidden.
            if (checkInternetConnectivity() && sentBackCount > 0) {
                textSentBack.setText(String.valueOf(sentBackCount));
                linearRework.setVisibility(View.VISIBLE);
            } else
                linearRework.setVisibility(View.GONE);

            // Two columns; span lookup below makes view type 2 fill a whole row and type 1 take
            // half.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

            MyDashboardRecyclerAdapter mAdapter = new MyDashboardRecyclerAdapter(myDashboardList, getActivity());
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = mAdapter.getItemViewType(position);
                    switch (viewType) {
                        case 2:
                            return 2;
                        case 1:
                            return 1;
                        default:
                            // Any other view type returns -1, which GridLayoutManager does not
                            // accept as a span size, so the adapter must only report types 1 or 2.
                            return -1;
                    }
                }
            });

            recyclerViewMyDashboard.setLayoutManager(mLayoutManager);
            recyclerViewMyDashboard.setAdapter(mAdapter);
        }
    }

    /**
     * Saves the latest counts under the keys that offline onStart reads back, then reloads
     * sentBackCounts from the stored value so the shimmer helpers use the new count.
     */
    private void updateDetailsToSharedPrefs(FetchDashboardDetailsResponse fetchDashboardDetailsResponse,
                                            int openOpportunityCounts) {
        // get shared pref instance
        SharePreferenceManager instance = SharePreferenceManager
                .getInstance(getContext().getApplicationContext());

        // write to it
        instance.setUserInformation("UserRating", fetchDashboardDetailsResponse.getCompositeRating());
        // The open count saved is the summed value from the opportunity call, not a field of the
        // details response.
        instance.setUserInformation("OpenOpportunityCount", openOpportunityCounts);
        instance.setUserInformation("AssignedAuditsCount", fetchDashboardDetailsResponse.getAssignedAudits());
        instance.setUserInformation("MyPaymentsAmount", fetchDashboardDetailsResponse.getOutstandingPayment());
        instance.setUserInformation("ApplicationsAppliedCount", fetchDashboardDetailsResponse.getPendingAudits());
        instance.setUserInformation("ApplicationsDoneCount", fetchDashboardDetailsResponse.getDoneAudits());
        instance.setUserInformation("SentBackCount", fetchDashboardDetailsResponse.getSentBackCount());

        sentBackCounts = instance.getUserInformation("SentBackCount", 0);
    }

    /**
     * The older Activity overload only calls through; context is captured by the Context overload
     * above.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Routes clicks to the rating-meter dialog, the host's profile handler, or the host's
     * dashboard-item handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The switch uses R.id constants as case labels, which requires them to be
            // compile-time constants in this module.
            case R.id.iv_info:
                showPerformanceRatingMeter();
                break;
            case R.id.linear_my_profile:
                ((IDashboardScreenPerformance) context).onClickDashboardItem();
                break;
            // Passes a new model built from the rework label and icon at index 4 and the count
            // currently shown in the banner text.
            case R.id.linear_rework:
                ((IDashboardScreen) context).onClickDashboardItem(new MyDashboardModel(titles[4], images[4],
                        textSentBack.getText().toString(), 1, ""));
                break;
        }
    }

    /**
     * Builds a full-width, untitled, cancellable dialog. Online, showMedian shows it only after
     * the median check succeeds; offline, the network alert appears and the dialog is never shown.
     */
    private void showPerformanceRatingMeter() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_performance_rating);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is set to match parent after setContentView so the dialog spans the screen instead
        // of wrapping its content.
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

        View viewYouHaveAssigned = dialog.findViewById(R.id.view_you_have_assigned);
        TextView textYouHaveAssigned = dialog.findViewById(R.id.text_you_have_assigned);

        TextView textOk = dialog.findViewById(R.id.text_ok);

        if (checkInternetConnectivity()) {
            showMedian(dialog, viewYouHaveAssigned, textYouHaveAssigned);
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
        }


        // The OK listener is attached even if the dialog is never shown; it only dismisses the
        // dialog.
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a progress dialog, asks the server whether the median check applies to this user and
     * client, then shows the rating dialog. The extra assigned note is visible only when status is
     * 1 and median_check is 1, hidden when status is 1 and the check is anything else, and left as
     * laid out for other statuses.
     */
    private void showMedian(Dialog dialog, View viewYouHaveAssigned, TextView textYouHaveAssigned) {
        showProgressDialog();
        SharePreferenceManager instance = SharePreferenceManager.getInstance(context);
        // UserId must parse as an integer, as in fetchPerformance; ClientId defaults to 0.
        int userId = Integer.parseInt(SharePreferenceManager.getInstance(context).getUserInformation("UserId"));
        int clientId = instance.getUserInformation("ClientId", 0);

        ClientIdRequest clientIdRequest = new ClientIdRequest(clientId);
        ClientId clientId1 = new ClientId(userId, clientIdRequest);
        getRestClient().getApiService().getMedianCheckStatus(clientId1, new Callback<MedianCheckResponse>() {
            @Override
            public void success(MedianCheckResponse medianCheckResponse, Response response) {
                if (getActivity() == null) {
                    return;
                }
                hideProgressDialog();
                // Shown before its views are adjusted; the changes below appear on the visible
                // dialog.
                dialog.show();
                if (medianCheckResponse.getStatus() == 1) {
                    if (medianCheckResponse.getMedian_check() == 1) {
                        viewYouHaveAssigned.setVisibility(View.VISIBLE);
                        textYouHaveAssigned.setVisibility(View.VISIBLE);
                    } else {
                        viewYouHaveAssigned.setVisibility(View.GONE);
                        textYouHaveAssigned.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the progress dialog is removed and the rating dialog is not shown.
                hideProgressDialog();
                showAlertDialog(getString(R.string.app_name), getString(R.string.network_failure), false);
            }
        });

    }

    /**
     * Shows the spinner first so every loader in the chain sees isRefreshing and stops the spinner
     * instead of showing placeholders. Performance is fetched here and onStart then reruns the
     * full load.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        if (checkInternetConnectivity()) {
            fetchPerformance();
        } else {
            // Offline, placeholders are cleared with the banner hidden and the bars reset; onStart
            // below then shows cached tiles.
            hideShowShimmer(SHIMMER_HIDE_DEFAULT);
            showProgressPerformance(new PerformanceResonse());
        }

        onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulled so callbacks that arrive after the view is gone skip the refresh-indicator
        // handling, since every use of swipeLayout in the callbacks is null-checked.
        swipeLayout = null;

        // Resets the cached sent-back count to 0, so the next onCreateView starts with the banner
        // count at zero until a new details response is saved.
        SharePreferenceManager.getInstance(context).setUserInformation("SentBackCount", 0);

        coordinatorLayout = null;

        if (container != null) {
            // Clears the parent of every child view, including ones not inflated by this fragment.
            container.removeAllViews();
        }
    }
}
