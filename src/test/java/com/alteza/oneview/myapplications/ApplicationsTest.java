/*
 * Robolectric tests that sign in, build the dashboard activity and use its navigation drawer to
 * reach My applications, Payments and the performance list, then check what those screens show
 * against the JSON tables of the StandIn rule's server. Tests edit those tables directly, either
 * to set up a case before a screen loads or to see the effect of a tap afterwards. Helpers handle
 * the repeated steps: opening My applications through the drawer's assignment sub-rows, waiting
 * for a tab's list to fill, forcing a RecyclerView layout pass so its rows exist, and dropping a
 * "label: " prefix from row text.
 */
package com.alteza.oneview.myapplications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.home.fragment.MyPerformanceFragment;
import com.alteza.oneview.myapplications.fragment.CompletedFragment;
import com.alteza.oneview.myapplications.fragment.DecisionPendingFragment;
import com.alteza.oneview.myapplications.fragment.DeclineFragment;
import com.alteza.oneview.myapplications.fragment.MyApplicationFragment;
import com.alteza.oneview.payments.PaymentFragment;
import com.alteza.oneview.utilities.SharePreferenceManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.alteza.oneview.StandIn.await;
import static com.alteza.oneview.StandIn.nextAlert;
import static com.alteza.oneview.StandIn.tapDrawerRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My applications (and cancelling one), payments and performance, opened from the dashboard's
 * menu, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {

    /**
     * The rule's server().data() holds the mutable tables that the app's requests are answered
     * from, so edits made before a screen loads change what it shows.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Rebuilt for every test in openTheDashboard; tests read its lastFragment to find the screen
     * currently shown.
     */
    private MyDashBoardScreen dashboard;
    private RecyclerView drawerList;

    @Before
    public void openTheDashboard() {
        // Signing in comes first, so the activity is created in the signed-in state.
        StandIn.signIn();
        // setup() takes the activity through create, start and resume, so the drawer and the first
        // fragment exist before any tap.
        dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        drawerList = dashboard.findViewById(R.id.drawerList);
    }

    @Test
    public void listsPendingDeclinedAndCompletedApplications() {
        // A second pending application for user 101 at location 1007 is added before the screen
        // opens. It becomes row 0 and shows its own offered due date, and the existing pending row
        // moves to index 1.
        standIn.server().data().getAsJsonArray("applications").add(JsonParser.parseString(
                "{userId:101,campaignLocationsId:1007,status:'pending',appliedOn:'2026-12-15',dueDateByShopper:'2027-01-10'}"));
        openMyApplications();

        // The highest campaign location first; due by the date offered, else by the campaign's end.
        RecyclerView list = shownList(DecisionPendingFragment.class);
        // Two rows: the one added above plus the single pending application that the cancel test
        // sees on its own.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Acme Jayanagar", text(list, 0, R.id.text_location_name));
        assertEquals("2027-01-10", text(list, 0, R.id.text_due_date));
        assertEquals("Acme Whitefield", text(list, 1, R.id.text_location_name));
        assertEquals("2027-02-28", text(list, 1, R.id.text_due_date));

        // The tabs live in the parent fragment. Index 1 shows declined applications and index 2
        // completed ones, as the class checks in shownList confirm.
        TabLayout tabs = dashboard.lastFragment.getView().findViewById(R.id.tab_my_applications);
        tabs.getTabAt(1).select();
        list = shownList(DeclineFragment.class);
        assertEquals("Acme Pune Camp", text(list, 0, R.id.text_location_name));
        // text() has removed the row's label, so only the reason itself is compared.
        assertEquals("Another shopper was chosen for this store.", text(list, 0, R.id.text_reason));

        tabs.getTabAt(2).select();
        list = shownList(CompletedFragment.class);
        assertEquals("Acme Mysuru Central", text(list, 0, R.id.text_location_name));
        assertEquals("2026-11-20", text(list, 0, R.id.text_audit_date));
        assertEquals("80%", text(list, 0, R.id.text_rating));
        // Compared with the string resource rather than a literal, so the check follows the
        // resource text.
        assertEquals(dashboard.getString(R.string.approval_status_payment_request_raised), text(list, 0, R.id.text_approval_status));
    }

    @Test
    public void cancelsAnApplicationOnlyWhenConfirmed() {
        // Without the extra application, the only pending row is the one at location 1006.
        openMyApplications();
        RecyclerView pending = shownList(DecisionPendingFragment.class);
        assertEquals(1, pending.getAdapter().getItemCount());

        AlertDialog confirm = cancel(pending);
        // Declining the confirmation must leave the server row at 1006 in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(applied(1006));

        // The first dialog is closed, so Cancel is tapped again. cancel() checks that a new
        // confirmation appears.
        confirm = cancel(pending);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is passed as the last dialog already seen, so the text returned belongs
        // to the alert raised after it: the success message.
        assertEquals(dashboard.getString(R.string.success_cancel_shopper_application), nextAlert(confirm));
        // The empty-state view is a sibling of the list. It becomes visible only once the
        // refreshed list comes back empty.
        TextView noResults = ((View) pending.getParent()).findViewById(R.id.text_no_results);
        await(() -> noResults.getVisibility() == View.VISIBLE);
        assertEquals(dashboard.getString(R.string.msg_no_decision_pending_result), noResults.getText().toString());
        assertFalse(applied(1006));
        // The application at 1008 survives, so cancelling removes only the row for the chosen
        // location.
        assertTrue(applied(1008));
    }

    @Test
    public void paymentsShowWhenEnabledWithTheirPendingAndDoneTabs() {
        tapDrawerRow(drawerList, dashboard.getString(R.string.nav_item_payments));
        await(() -> dashboard.lastFragment instanceof PaymentFragment && dashboard.lastFragment.getView() != null);
        View payments = dashboard.lastFragment.getView();
        TextView doneAmount = payments.findViewById(R.id.text_payment_done_amount);
        // The amounts are filled in only when the server answers, so the wait is on non-empty text
        // rather than on the fragment.
        await(() -> doneAmount.getText().length() > 0);
        assertEquals("Rs. 650", doneAmount.getText().toString());
        // Nothing is pending, so the amount is zero and the pending section shows its no-results
        // message before the done section is chosen.
        assertEquals("Rs. 0", ((TextView) payments.findViewById(R.id.text_payment_pending_amount)).getText().toString());
        assertEquals(dashboard.getString(R.string.msg_no_results_pending_payments),
                ((TextView) payments.findViewById(R.id.text_no_results)).getText().toString());

        // Tapping the done block switches the shared list to payments already made.
        payments.findViewById(R.id.linear_payment_done).performClick();
        RecyclerView list = payments.findViewById(R.id.recycler_payments);
        // Without a measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2026-12-05", text(list, 0, R.id.text_paid_on));

        // Without payments the drawer, rebuilt as it opens, has no Payments row.
        SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        // The flag is written through setUserLoggedInStatus under the key "isPaymentsEnabled".
        prefs.setUserLoggedInStatus("isPaymentsEnabled", false);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Opened without animation, so the rebuild happens at once.
        drawer.openDrawer(dashboard.findViewById(R.id.fragment_navigation_drawer), false);
        layOut(drawerList);
        List<String> titles = new ArrayList<>();
        // Only attached children are read; after layOut these are the rows that fit the 1920-pixel
        // height.
        for (int i = 0; i < drawerList.getChildCount(); i++) {
            titles.add(((TextView) drawerList.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertTrue(titles.contains(dashboard.getString(R.string.nav_item_my_dashboard)));
        assertFalse(titles.contains(dashboard.getString(R.string.nav_item_payments)));
    }

    @Test
    public void performanceRatesEachAuditedPlace() {
        // Marks assignment 1001 completed with three ratings. Only its quality is checked below,
        // alongside the place that was already rated.
        JsonObject rated = row("assignments", 1001);
        rated.addProperty("status", "completed");
        rated.addProperty("completionDate", "2026-12-20");
        rated.addProperty("qualityRating", 95);
        rated.addProperty("timelinessRating", 50);
        rated.addProperty("businessImpactRating", 20);

        // The first fragment's view must exist before its profile block can be tapped to open the
        // performance list.
        await(() -> dashboard.lastFragment.getView() != null);
        dashboard.lastFragment.getView().findViewById(R.id.linear_my_profile).performClick();
        await(() -> dashboard.lastFragment instanceof MyPerformanceFragment && dashboard.lastFragment.getView() != null);
        RecyclerView list = dashboard.lastFragment.getView().findViewById(R.id.recycler_my_performance);
        // Rows load asynchronously: two are expected, the newly rated place and the earlier one at
        // index 1.
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("Acme MG Road, Bengaluru", text(list, 0, R.id.text_location_city));
        // The date is shown as day, full month name and year.
        assertEquals("20 December 2026", text(list, 0, R.id.text_date));
        // The leading space survives text(), which drops only the first ": " and what precedes it.
        assertEquals(" 95%", text(list, 0, R.id.text_quality));
        assertEquals("Acme Mysuru Central, Mysuru", text(list, 1, R.id.text_location_city));
        assertEquals(" 90%", text(list, 1, R.id.text_quality));
        assertEquals(" 80%", text(list, 1, R.id.text_timeliness));
        assertEquals(" 70%", text(list, 1, R.id.text_business_impact));
    }

    /** Opens My applications from the drawer's assignment rows; it starts on decision pending. */
    private void openMyApplications() {
        // Index 1 of the drawer labels is the assignments group. The returned row view holds a
        // linear layout of sub-rows tagged with their titles.
        View assignments = tapDrawerRow(drawerList, dashboard.getResources().getStringArray(R.array.nav_drawer_labels)[1]);
        ViewGroup rows = assignments.findViewById(R.id.nav_drawer_linear_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Sub-rows are matched by tag rather than by shown text, and every matching row is
            // clicked.
            if (dashboard.getString(R.string.nav_item_my_applications).equals(rows.getChildAt(i).getTag())) {
                rows.getChildAt(i).performClick();
            }
        }
        // No wait is needed: the fragment is expected to be in place right after the click.
        assertTrue(dashboard.lastFragment instanceof MyApplicationFragment);
    }

    /** Taps the row's Cancel and returns the confirmation it asks for. */
    private AlertDialog cancel(RecyclerView pending) {
        // Keeping the latest dialog from before the tap lets nextAlert pick out the new
        // confirmation. On a second call, that earlier dialog is the first confirmation.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_cancel).performClick();
        assertEquals(dashboard.getString(R.string.cancel_confirmation), nextAlert(before));
        // After nextAlert has seen it, the newest dialog is the confirmation, returned so the
        // caller can press one of its buttons.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The server's row of this table for user 101 and the campaign location, or null. */
    private JsonObject row(String table, int campaignLocationsId) {
        for (JsonElement row : standIn.server().data().getAsJsonArray(table)) {
            JsonObject object = row.getAsJsonObject();
            // Only rows for user 101 are considered, and the first one matching the location is
            // returned.
            if (object.get("userId").getAsInt() == 101 && object.get("campaignLocationsId").getAsInt() == campaignLocationsId) {
                return object;
            }
        }
        return null;
    }

    /**
     * True while the server's applications table still has user 101's row for that location.
     */
    private boolean applied(int campaignLocationsId) {
        return row("applications", campaignLocationsId) != null;
    }

    /** The list of the tab shown, once its answer has arrived. */
    private RecyclerView shownList(Class<?> tabShown) {
        // A one-element array lets the lambda hand out the list it found, since a captured local
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            // Until the parent fragment is attached, no tab is looked up. A null tab fails the
            // check below and the wait goes on.
            Fragment tab = dashboard.lastFragment.isAdded() ? dashboard.lastFragment.getChildFragmentManager()
                    .findFragmentById(R.id.container_my_applications) : null;
            // Every tab uses the same recycler id, so the class check is what confirms that the
            // wanted tab has replaced the previous one.
            list[0] = tabShown.isInstance(tab) && tab.getView() != null ? tab.getView().findViewById(R.id.recycler_view_decision_pending) : null;
            // An empty adapter keeps the wait going, so this helper suits only tabs that are
            // expected to have rows.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        layOut(list[0]);
        return list[0];
    }

    private static void layOut(RecyclerView list) {
        // Exact 1080×1920 specs give the list a fixed size so it creates and binds its visible
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The text of a row's view, after its "label: " if it has one. */
    private static String text(RecyclerView list, int row, int id) {
        String text = ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
        // For example, "Reason: Another shopper..." becomes "Another shopper...", and "2027" stays
        // as is. Only the first ": " splits, so "A: B: C" gives "B: C".
        return text.contains(": ") ? text.substring(text.indexOf(": ") + 2) : text;
    }
}
