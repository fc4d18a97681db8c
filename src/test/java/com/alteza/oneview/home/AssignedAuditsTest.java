/*
 * Exercises the assigned-audits list on the dashboard under Robolectric. The rows come from the
 * server data held by the StandIn rule, and declines are written back to it. Every test opens the
 * list through openAssignedList, which taps the drawer item and waits for a new fragment with
 * rows. It then acts on rows through tap, which finds a row by the campaign location id kept in
 * its button's tag. Row order is read as ids through shown, dialogs are found newest first through
 * dialogWith, and assignment reads a row back from the server data. tap, openAssignedList,
 * openFromMenu and dialogWith are package-level so the questionnaire tests reuse them.
 */
package com.alteza.oneview.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RadioGroup;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.customviews.CustomMultiSelectionSpinner;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.home.fragment.AssignFragment;
import com.alteza.oneview.home.model.AssignedModel;
import com.alteza.oneview.map.AssignedMapActivity;
import com.alteza.oneview.questionnaire.QuestionPreviewActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignedAuditsTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set inside each test from the list's activity and used by the later steps.
     */
    private MyDashBoardScreen dashboard;

    @Before
    public void signIn() {
        StandIn.signIn();
        // Location is granted before the dashboard is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void listsSortsFiltersAndKeepsTheAssignedAuditsOffline() {
        AssignFragment list = openAssignedList();
        dashboard = (MyDashBoardScreen) list.getActivity();
        // Initial order of the three assigned rows, as campaign location ids.
        assertEquals(Arrays.asList(1001, 1004, 1005), shown(list));
        DatabaseHelper db = new DatabaseHelper(dashboard);
        // Opening the list has also stored both questionnaires, 501 and 502, in the local
        // database.
        assertTrue(db.checkIfQuestionnareExists(501) && db.checkIfQuestionnareExists(502));

        list.getView().findViewById(R.id.ll_sort).performClick();
        // Choosing due date in the sort dialog moves 1004 ahead of 1001.
        dialogWith(R.id.tv_due_date).findViewById(R.id.tv_due_date).performClick();
        assertEquals(Arrays.asList(1004, 1001, 1005), shown(list));

        list.getView().findViewById(R.id.ll_filters).performClick();
        Dialog filters = dialogWith(R.id.sp_city);
        CustomMultiSelectionSpinner cities = filters.findViewById(R.id.sp_city);
        // The city choices fill in after the dialog shows, so the test waits until the adapter
        // holds any.
        await(() -> cities.getAdapter().getCount() > 0);
        // One city is chosen; after apply the wait covers the reload down to the two rows 1001 and
        // 1004.
        cities.setSelection(Collections.singletonList("Bengaluru"));
        filters.findViewById(R.id.btn_apply).performClick();
        await(() -> shown(list).equals(Arrays.asList(1001, 1004)));

        // Offline the filters can't be had, and the list is the one cached.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.getView().findViewById(R.id.ll_filters).performClick();
        // With no active network, tapping the filters shows the network failure alert rather than
        // the dialog.
        assertEquals(dashboard.getString(R.string.network_failure), nextAlert(null));
        // openFromMenu waits for a fragment other than the current one, so these are the rows a
        // fresh fragment loads with no network.
        AssignFragment offline = openFromMenu(dashboard);
        assertEquals(Arrays.asList(1001, 1004), shown(offline));
    }

    @Test
    public void declinesFromTheListAndFromTheSearch() {
        AssignFragment list = openAssignedList();
        dashboard = (MyDashBoardScreen) list.getActivity();
        // Declining row 1004 opens a confirmation quoting 5.0%; proceeding removes that row.
        tap(list.getView().findViewById(R.id.recycler_view_assigned), 1004, R.id.btn_decline);
        proceedWithTheDecline(dashboard, "5.0%");
        await(() -> shown(list).equals(Arrays.asList(1001, 1005)));
        // The server row now carries the declined status and a timeliness decrement of exactly
        // 5.0.
        assertEquals("declined", assignment(1004).get("status").getAsString());
        assertEquals(5.0, assignment(1004).get("timelinessDecrement").getAsDouble(), 0);
        // Two assigned audits remain in the local database after the decline.
        assertEquals(2, new DatabaseHelper(dashboard).getAllAssignedAudits().size());

        dashboard.findViewById(R.id.img_search).performClick();
        // Tapping search only asks for the search screen; the next line builds it.
        assertEquals(AssignSearchScreen.class.getName(), StandIn.nextScreen(dashboard));
        AssignSearchScreen search = Robolectric.buildActivity(AssignSearchScreen.class).setup().get();
        // The unfiltered list it loads on opening comes first, so it can't overwrite the search's.
        await(() -> search.assignedModelArrayList.size() == 2);
        ((TextView) search.findViewById(R.id.search_audit_location)).setText("andheri");
        // The typed location text narrows the search list to the one row 1005.
        await(() -> search.assignedModelArrayList.size() == 1 && search.assignedModelArrayList.get(0).getCampaignLocationsId() == 1005);
        tap(search.findViewById(R.id.recycler_view_assigned), 1005, R.id.btn_decline);
        // This decline quotes 10.0% for row 1005, not the 5.0% of the first.
        proceedWithTheDecline(search, "10.0%");
        // After the decline the search list is empty.
        await(search.assignedModelArrayList::isEmpty);
        assertEquals("declined", assignment(1005).get("status").getAsString());
    }

    @Test
    public void navigatesWithTheMapsAppOrTheAppsOwnMap() {
        AssignFragment list = openAssignedList();
        dashboard = (MyDashBoardScreen) list.getActivity();
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view_assigned);
        // With no app registered for geo intents, the map button starts the app's own map screen.
        tap(rows, 1001, R.id.btn_map);
        Intent shown = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AssignedMapActivity.class.getName(), shown.getComponent().getClassName());
        // Built from the sent intent; the map callback then checks that the first marker sits at
        // the row's coordinates.
        AssignedMapActivity map = Robolectric.buildActivity(AssignedMapActivity.class, shown).setup().get();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap ->
                assertEquals(new LatLng(12.9750, 77.6060), googleMap.getMarkers().get(0).getPosition()));

        // A maps activity with a VIEW filter for the geo scheme, default category included, is
        // added to the shadow package manager, so the same tap can now resolve to it.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(maps, geo);
        tap(rows, 1001, R.id.btn_map);
        // The geo URI puts the coordinates after geo: and again in q=, followed by the row's name
        // in parentheses.
        assertEquals("geo:12.9750,77.6060?q=12.9750,77.6060(Acme MG Road)",
                shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void previewsTheQuestionnaire() {
        AssignFragment list = openAssignedList();
        dashboard = (MyDashBoardScreen) list.getActivity();
        // Preview on row 1004 sends its questionnaire to QuestionPreviewActivity, which is built
        // from that intent.
        tap(list.getView().findViewById(R.id.recycler_view_assigned), 1004, R.id.btn_preview);
        Intent shown = shadowOf(dashboard).getNextStartedActivity();
        QuestionPreviewActivity preview = Robolectric.buildActivity(QuestionPreviewActivity.class, shown).setup().get();
        assertEquals("Checkout Experience", ((TextView) preview.findViewById(R.id.txt_header)).getText().toString());
        // The question text and the radio group are found by ids computed from question ids; the
        // group of question 5201 holds two choices.
        assertTrue(((TextView) preview.findViewById(100000 + 5203)).getText().toString().contains("Q3. Bill number"));
        assertEquals(2, ((RadioGroup) preview.findViewById(300000 + 5201)).getChildCount());
    }

    private void proceedWithTheDecline(BaseActivity screen, String percent) {
        // The decline dialog is a DialogFragment added after the tap, so the test waits for its
        // tag before taking its dialog.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Assign Dialog Fragment") != null);
        Dialog decline = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Assign Dialog Fragment")).getDialog();
        // The percentage is matched with a space on each side, so "5.0%" would not pass on a text
        // reading " 15.0% ".
        assertTrue(((TextView) decline.findViewById(R.id.text_timeliness_percentage)).getText().toString().contains(" " + percent + " "));
        // text_proceed confirms the decline.
        decline.findViewById(R.id.text_proceed).performClick();
    }

    private JsonObject assignment(int campaignLocationId) {
        // A linear scan of the server's assignments by campaignLocationsId; the JsonObject
        // returned is the one held in that data, so later changes show in it.
        for (JsonElement row : standIn.server().data().getAsJsonArray("assignments")) {
            if (row.getAsJsonObject().get("campaignLocationsId").getAsInt() == campaignLocationId) {
                return row.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id as the message.
        throw new AssertionError(campaignLocationId);
    }

    /** Taps a button on the row of this campaign location. */
    static void tap(RecyclerView rows, int campaignLocationId, int buttonId) {
        // Lays the list out at 1080 by 1920 so its rows are bound; only the rows laid out as
        // children are searched, so a row below that height is never found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(buttonId);
            // Each row's button carries its AssignedModel as the tag, which is how the row for an
            // id is told apart.
            if (((AssignedModel) button.getTag()).getCampaignLocationsId() == campaignLocationId) {
                button.performClick();
                // Idling runs whatever the click posted before the caller checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row for " + campaignLocationId);
    }

    /** Opens the dashboard and, from its menu, the assigned audits. */
    static AssignFragment openAssignedList() {
        // setup() brings the dashboard to resumed before its menu is used.
        return openFromMenu(Robolectric.buildActivity(MyDashBoardScreen.class).setup().get());
    }

    /** Opens the assigned audits from the dashboard's menu and waits for their rows. */
    static AssignFragment openFromMenu(MyDashBoardScreen dashboard) {
        // The fragment shown before the tap; waiting for a different one keeps a reopen from
        // returning the old list.
        Object before = dashboard.lastFragment;
        dashboard.findViewById(R.id.drawerList).findViewWithTag(dashboard.getString(R.string.nav_item_assigned)).performClick();
        // Waits for a new AssignFragment whose adapter exists and has at least one row, so a list
        // that stays empty never passes.
        await(() -> dashboard.lastFragment != before && ((AssignFragment) dashboard.lastFragment).adapter != null
                && ((AssignFragment) dashboard.lastFragment).adapter.getItemCount() > 0);
        return (AssignFragment) dashboard.lastFragment;
    }

    /** The latest dialog showing this view; a progress dialog may have come after it. */
    static Dialog dialogWith(int viewId) {
        // Searches from the last shown dialog back to the first; the first one containing the view
        // is returned, and none gives an AssertionError.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("No dialog shows " + viewId);
    }

    /**
     * Campaign location ids in the order the fragment's model list holds them.
     */
    private static List<Integer> shown(AssignFragment list) {
        List<Integer> ids = new ArrayList<>();
        for (AssignedModel model : list.assignedModelArrayList) {
            ids.add(model.getCampaignLocationsId());
        }
        return ids;
    }
}
