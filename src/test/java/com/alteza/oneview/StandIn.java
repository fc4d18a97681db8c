package com.alteza.oneview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.utilities.SharePreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server in-process on a free port for one test and points the app at it (and
 * the map's place suggestions).
 */
public class StandIn extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        System.setProperty("oneview.baseUrl", server.url());
        System.setProperty("oneview.placesUrl", server.url() + "maps/api/place/autocomplete/json");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("oneview.baseUrl");
        System.clearProperty("oneview.placesUrl");
    }

    /**
     * Stores what SignInActivity stores when asha@example.com signs in to ACME (seed user 101).
     */
    public static void signIn() {
        SharePreferenceManager prefs = SharePreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserInformation("UserId", "101");
        prefs.setUserInformation("Email", "asha@example.com");
        prefs.setUserInformation("Password", "audit123");
        prefs.setUserInformation("FirstName", "Asha");
        prefs.setUserInformation("LastName", "Rao");
        prefs.setUserInformation("ProfileCompletionPercentage", "67");
        prefs.setUserInformation("AboutYouPercentage", "90");
        prefs.setUserInformation("DocumentsPercentage", "50");
        prefs.setUserInformation("MoreAboutYouPercentage", "60");
        prefs.setUserInformation("CityId", "1");
        prefs.setUserInformation("CurrentLATLONG", "12.9716 77.5946");
        prefs.setUserInformation("Distance", "10");
        prefs.setUserInformation("CompanyCode", "ACME");
        prefs.setUserInformation("CurrencyCode", "INR");
        prefs.setUserInformation("ClientId", 1);
        prefs.setUserInformation("CountryId", 1);
        prefs.setUserInformation("CommunicationStatus", 7);
        prefs.setUserInformation("HelpdeskEmail", "help@acme.example");
        prefs.setUserInformation("HelpdeskPhone", "+911140000000");
        prefs.setUserLoggedInStatus("isPaymentsEnabled", true);
        prefs.setUserLoggedInStatus("isTalentLMSEnabled", true);
        prefs.setUserLoggedInStatus("IsLogin", true);
    }

    public StandInServer server() {
        return server;
    }

    /**
     * Runs the steps while the server holds back its answers, then lets them through and runs the
     * main looper for a second, so the answers reach what the steps left.
     */
    public void holdAnswers(Runnable steps) {
        synchronized (server) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper until the condition holds: server answers reach it from another thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the next screen the activity starts and returns its class name; the permission
     * requests it starts on the way have no component and are passed over.
     */
    public static String nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0].getComponent().getClassName();
    }

    /**
     * A file of the in-app gallery as the capture screens keep it: a 33-byte header, then the media.
     */
    public static GalleryFileModel galleryFile(int mediaType, String name, byte[] media) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "1View/" + new String[]{"image", "video", "audio"}[mediaType - 1]);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[33]);
            out.write(media);
        }
        GalleryFileModel model = new GalleryFileModel();
        model.setFileType(mediaType);
        model.setFileName(name);
        model.setFilePath(file.getAbsolutePath());
        model.setFileThumnailPath(file.getAbsolutePath() + ".jpg");
        return model;
    }

    /**
     * Taps the row of the dashboard's drawer list that shows this title, as a finger would, and
     * returns it.
     */
    public static View tapDrawerRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                // A second apart, or the two taps read as one double tap.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + 10;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return row;
            }
        }
        throw new AssertionError("No drawer row " + title);
    }

    /**
     * Waits for an alert newer than the one shown before the action and returns its message.
     */
    public static String nextAlert(AlertDialog before) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Waits until the dashboard's tiles are filled (its start-up calls answered) and lays them out.
     */
    public static RecyclerView awaitTiles(MyDashBoardScreen dashboard) {
        await(() -> dashboard.lastFragment.getView() != null && ((RecyclerView) dashboard.lastFragment.getView()
                .findViewById(R.id.recycler_view_my_dashboard)).getAdapter() != null);
        // Tall enough to hold every tile.
        RecyclerView tiles = dashboard.lastFragment.getView().findViewById(R.id.recycler_view_my_dashboard);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 2000);
        return tiles;
    }
}
