/*
 * Walks the Opportunities flow. It filters the list by audit type, sets a base location and radius
 * on the map through a shadow geocoder, takes a certification course in a web view, and applies
 * for locations under the certification and per-campaign rules. Tests change the server data
 * between steps so later calls answer differently. The row helper forces a layout so RecyclerView
 * rows exist. The rows helper joins and sorts their texts, so list assertions do not depend on
 * adapter order, while row positions still follow the adapter.
 */
package com.alteza.oneview.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.map.MapActivity;
import com.alteza.oneview.services.GeocodeAddressIntentService;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static com.alteza.oneview.StandIn.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpportunitiesTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signIn() {
        StandIn.signIn();
    }

    @Test
    public void browsesOpenOpportunitiesNearTheUser() {
        // Reaches the list through the drawer's Assignments entry and waits until it has cards.
        MyDashBoardScreen dashboard = openOpportunities();
        RecyclerView cards = dashboard.lastFragment.getView().findViewById(R.id.recycler);
        assertEquals(Arrays.asList("Checkout Experience: 2 Opportunities", "Store Hygiene Check: 2 Opportunities"), rows(cards,
                R.id.txt_audit_name, R.id.txt_audit_no_of_opportunities));

        // Filtering by "3" leaves no cards and shows the no-results text. Filtering by "1" leaves
        // one card and hides that text again with GONE.
        dashboard.dialogDismissed("3", null, 0);
        TextView noResults = dashboard.lastFragment.getView().findViewById(R.id.text_no_results);
        await(() -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(0, cards.getAdapter().getItemCount());
        dashboard.dialogDismissed("1", null, 0);
        await(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(Collections.singletonList("Checkout Experience: 2 Opportunities"), rows(cards,
                R.id.txt_audit_name, R.id.txt_audit_no_of_opportunities));
        // A pull to refresh keeps the chosen audit type.
        SwipeRefreshLayout swipe = dashboard.lastFragment.getView().findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) dashboard.lastFragment).onRefresh();
        // onRefresh is called on the fragment directly. Once refreshing stops, the count is still
        // 1, so the filter survived the reload.
        await(() -> !swipe.isRefreshing());
        assertEquals(1, cards.getAdapter().getItemCount());

        row(cards, 0).findViewById(R.id.btn_view_opportunities).performClick();
        assertEquals(AuditDetailScreen.class.getName(), nextScreen(dashboard));
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void setsTheBaseLocationAndRadiusOnTheMap() {
        // Window focus and app visibility are set before waiting on getMapAsync for the map.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().windowFocusChanged(true).get();
        // As the window manager does once the activity shows (Robolectric leaves it to tests).
        ReflectionHelpers.callInstanceMethod(map.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // A one-element array lets the callback lambda hand the map out.
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        await(() -> googleMap[0] != null);

        AutoCompleteTextView search = map.findViewById(R.id.autoCompleteTextView);
        search.requestFocus();
        search.setText("indira");
        // The field needs focus and text before the suggestion popup shows. Two suggestions are
        // expected for this input.
        await(search::isPopupShowing);
        assertEquals(2, search.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        search.setListSelection(0);
        // Completing with the first suggestion starts GeocodeAddressIntentService with the chosen
        // address string.
        search.performCompletion();
        Intent geocode = shadowOf(map.getApplication()).getNextStartedService();
        assertEquals("Indiranagar, Bengaluru, Karnataka, India", geocode.getStringExtra("address"));
        // The service runs synchronously through handleIntent using DeviceGeocoder. The idle that
        // follows lets its posted result move the camera.
        Robolectric.buildIntentService(GeocodeAddressIntentService.class, geocode).create().handleIntent();
        ShadowLooper.idleMainLooper();
        assertEquals(12.9784, googleMap[0].getCameraTarget().latitude, 1e-9);
        assertEquals(77.6408, googleMap[0].getCameraTarget().longitude, 1e-9);

        ((SeekBar) map.findViewById(R.id.seek1)).setProgress(30);
        // Progress 30 shows as "15". That same 15 is later sent as preferredRadius and stored as
        // Distance.
        assertEquals("15", ((TextView) map.findViewById(R.id.txt_progress_value)).getText().toString());
        map.findViewById(R.id.btn_apply_and_set).performClick();
        await(map::isFinishing);
        JsonObject asha = standIn.server().data().getAsJsonArray("users").get(0).getAsJsonObject();
        // The location is sent as latitude and longitude joined by one space. The same string is
        // stored locally under CurrentLATLONG.
        assertEquals("12.9784 77.6408", asha.get("user_gps").getAsString());
        assertEquals(15, asha.get("preferredRadius").getAsInt());
        assertEquals("12.9784 77.6408", prefs.getUserInformation("CurrentLATLONG"));
        assertEquals("15", prefs.getUserInformation("Distance"));
    }

    /** The device's geocoder, which knows where Indiranagar is. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {

        /**
         * Active only in the test whose Config names this shadow. It returns one address, with the
         * query as its line and fixed coordinates, when the name starts with the known prefix, and
         * an empty list otherwise. maxResults is ignored.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, name);
            address.setLatitude(12.9784);
            address.setLongitude(77.6408);
            return name.startsWith("Indiranagar") ? Collections.singletonList(address) : Collections.emptyList();
        }
    }

    @Test
    public void takesACertificationAndShowsItsResult() {
        MyDashBoardScreen dashboard = openOpportunities();
        RecyclerView cards = dashboard.lastFragment.getView().findViewById(R.id.recycler);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Clicks View on each card whose name matches.
            if (((TextView) row(cards, i).findViewById(R.id.txt_audit_name)).getText().toString().equals("Store Hygiene Check")) {
                row(cards, i).findViewById(R.id.btn_view_opportunities).performClick();
            }
        }
        // The detail screen is built from the intent that the click started.
        AuditDetailScreen detail = Robolectric.buildActivity(AuditDetailScreen.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_audit_certifications).getVisibility());
        detail.findViewById(R.id.relative_audit_certifications).performClick();
        RecyclerView certifications = detail.findViewById(R.id.recycler_view_certifications);
        int[] columns = {R.id.text_certification_name, R.id.text_certification_status, R.id.text_certification_score,
                R.id.text_certification_action};
        // Row index 1 of the sorted, ": "-joined texts is the failed course with its re-attempt
        // action.
        assertEquals("Hygiene Basics: Unsuccessful: 40.0: Re-attempt", rows(certifications, columns).get(1));

        row(certifications, 1).findViewById(R.id.text_certification_action).performClick();
        // Re-attempt starts the course activity for result. It is built from that intent so its
        // web view loads the course URL.
        ShadowActivity.IntentForResult course = shadowOf(detail).getNextStartedActivityForResult();
        TalentLMSScreen lms = Robolectric.buildActivity(TalentLMSScreen.class, course.intent).setup().get();
        WebView page = lms.findViewById(R.id.webview);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://certification.portal.example/course/view.php?id=71&user=11", shadowOf(page).getLastLoadedUrl());
        // The user passes the course on the LMS, which reports it.
        JsonObject result = standIn.server().data().getAsJsonArray("courseResults").get(0).getAsJsonObject();
        // The server result is changed before Done, so the detail's refreshed list shows the
        // course as Certified.
        result.addProperty("certifiedStatus", "Completed");
        result.addProperty("certificationScore", 85);
        lms.findViewById(R.id.done).performClick();
        // The course activity's result code and data are handed back to the detail by hand, as
        // Robolectric does not pass results between built activities.
        shadowOf(detail).receiveResult(course.intent, shadowOf(lms).getResultCode(), shadowOf(lms).getResultIntent());
        await(() -> rows(certifications, columns).get(1).startsWith("Hygiene Basics: Certified"));

        detail.findViewById(R.id.btn_next).performClick();
        Intent locations = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuditLocationsScreen.class.getName(), locations.getComponent().getClassName());
        // Next opens the locations with the campaign id and location count of the chosen audit.
        assertEquals(201, locations.getIntExtra("CampaignId", 0));
        assertEquals(2, locations.getIntExtra("locCount", 0));
    }

    @Test
    public void aCourseOffTheCertificationHostIsNotOpened() {
        standIn.server().data().getAsJsonArray("courses").get(0).getAsJsonObject()
                .addProperty("courseUrl", "https://certification.portal.example.attacker.example/course?id=71");
        // The course URL's host only begins with the certification host's name. The screen shows
        // the server error toast and loads no URL at all.
        TalentLMSScreen lms = Robolectric.buildActivity(TalentLMSScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                TalentLMSScreen.class).putExtra("courseId", 71).putExtra("certificateId", 1)).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(lms.getString(R.string.err_msg_server), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) lms.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void appliesForALocationByItsDueDate() {
        AuditLocationsScreen screen = openLocations(202, "Checkout Experience", 1);
        RecyclerView locations = screen.findViewById(R.id.recycler);
        // rows() sorts, but row() follows adapter order. Adapter position 0 is the location with
        // id 1011, which sorts second.
        assertEquals(Arrays.asList("Acme HSR Layout: Apply", "Acme Malleshwaram: Apply"), rows(locations, R.id.text_location_name, R.id.btn_apply));

        row(locations, 0).findViewById(R.id.btn_apply).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dueDate = ShadowDialog.getLatestDialog();
        dueDate.findViewById(R.id.btn_submit).performClick();
        // Submitting without a date shows the hint and keeps the dialog open.
        assertEquals(View.VISIBLE, dueDate.findViewById(R.id.tv_hint).getVisibility());
        assertTrue(dueDate.isShowing());
        dueDate.findViewById(R.id.edit_due_date).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is the first month.
        picker.updateDate(2027, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        dueDate.findViewById(R.id.btn_submit).performClick();
        // nextAlert(picker) returns the text of the first alert opened after the picker.
        assertEquals(screen.getString(R.string.msg_audit_applied_success), nextAlert(picker));

        JsonObject application = last(standIn.server().data().getAsJsonArray("applications"));
        assertEquals(1011, application.get("campaignLocationsId").getAsInt());
        assertEquals("pending", application.get("status").getAsString());
        // The picked date is sent in year-month-day form, with a pending status for location 1011.
        assertEquals("2027-01-10", application.get("dueDateByShopper").getAsString());
        await(() -> rows(locations, R.id.text_location_name, R.id.btn_apply).contains("Acme Malleshwaram: Applied"));
    }

    @Test
    public void applyingNeedsTheCertificationAndKeepsToTheCampaignsLimit() {
        AuditLocationsScreen screen = openLocations(201, "Store Hygiene Check", 2);
        RecyclerView locations = screen.findViewById(R.id.recycler);
        String applied = screen.getString(R.string.msg_audit_applied_success);
        // The course result is not yet Completed, so applying fails with the certification error.
        assertEquals(screen.getString(R.string.msg_certification_error), applyAt(locations, 0));
        standIn.server().data().getAsJsonArray("courseResults").get(0).getAsJsonObject().addProperty("certifiedStatus", "Completed");
        assertEquals(applied, applyAt(locations, 0));
        await(() -> ((TextView) row(locations, 0).findViewById(R.id.btn_apply)).getText().toString().equals("Applied"));
        // With one location already applied, a second one is refused with the limit message
        // formatted with "2".
        assertEquals(String.format(screen.getString(R.string.err_msg_max_locations_for_audit), "2"), applyAt(locations, 1));
    }

    private AuditLocationsScreen openLocations(int campaignId, String auditName, int locCount) {
        // Builds the screen with the campaign, audit name and location count extras, then waits
        // until it has rows.
        AuditLocationsScreen screen = Robolectric.buildActivity(AuditLocationsScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                AuditLocationsScreen.class).putExtra("CampaignId", campaignId).putExtra("AuditName", auditName)
                .putExtra("locCount", locCount)).setup().get();
        RecyclerView locations = screen.findViewById(R.id.recycler);
        await(() -> locations.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Taps Apply on the row, answers Yes and returns the alert that follows. */
    private static String applyAt(RecyclerView locations, int position) {
        // The Apply click opens a confirmation alert, which is checked by its message before Yes
        // is pressed.
        row(locations, position).findViewById(R.id.btn_apply).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(locations.getContext().getString(R.string.msg_audit_apply), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return nextAlert(confirm);
    }

    private static JsonObject last(JsonArray rows) {
        // Reads the last element, so an empty array throws.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Signs in, opens the dashboard and its Opportunities view from the drawer's Assignments. */
    private MyDashBoardScreen openOpportunities() {
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        RecyclerView drawer = dashboard.findViewById(R.id.drawerList);
        // Drawer row 1 is selected through onDrawerItemSelected. Then the first child of its
        // expanded layout is clicked, and the looper is idled so the view switch runs.
        View assignments = drawer.getChildAt(1);
        dashboard.onDrawerItemSelected(assignments, 1);
        ((ViewGroup) assignments.findViewById(R.id.nav_drawer_linear_layout)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView cards = dashboard.lastFragment.getView().findViewById(R.id.recycler);
        await(() -> cards.getAdapter().getItemCount() > 0);
        return dashboard;
    }

    /** Lays the list out and returns the texts of each row's views, "a: b", sorted. */
    private static List<String> rows(RecyclerView list, int... textIds) {
        List<String> rows = new ArrayList<>();
        // Each text read goes through row(), which lays the list out again before reading that
        // position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : textIds) {
                texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
            }
            rows.add(String.join(": ", texts));
        }
        // Sorting makes the result independent of adapter order, so callers compare sorted lists.
        Collections.sort(rows);
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out at exactly 1080 by 4000 pixels so the RecyclerView binds holders.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
