/*
 * Each test reaches a capture screen through the intent action its caller starts, and open checks
 * that the manifest resolves that action to the expected screen. It then plays the device's part:
 * shoot writes media into the output file named in the screen's request and delivers a result, and
 * the microphone test writes the recording file itself. Setup signs in, grants camera, audio,
 * storage, location and phone-state permissions, and simulates a fixed location, which appears in
 * the kept photo's GPS text. The helpers share the activities' queues of started intents: open
 * takes the caller's request, shoot takes the screen's camera request, and assertAnswered reads
 * the screen's result and the gallery record from DatabaseHelper.
 */
package com.alteza.oneview.capture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.InAppGalleryScreen;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.home.MyDashBoardScreen;
import com.alteza.oneview.settings.ToolsScreen;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static com.alteza.oneview.StandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app camera, recorders and barcode scanner, as Tools, the gallery's add button and the
 * questionnaires start them. The test answers for the device: it writes what the camera app or
 * the microphone would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CaptureTest {

    /**
     * Per-test rule; its static helpers signIn, nextScreen, tapDrawerRow and await are used below.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the gallery table the screens write to, through the same application context.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);

    @Before
    public void signInHere() {
        // Signs in before any screen is built in a test.
        StandIn.signIn();
        // Granted up front so the screens go straight to capture; the refusal case below revokes
        // the camera permission again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        // This simulated fix is why the kept photo's GPS text reads "12.97 77.59", latitude then
        // longitude separated by a space.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void toolsCameraKeepsThePhotoInTheGallery() throws Exception {
        MyDashBoardScreen dashboard = Robolectric.buildActivity(MyDashBoardScreen.class).setup().get();
        // Tapping the Tools row in the drawer only starts ToolsScreen; Robolectric does not launch
        // started activities, so the test builds ToolsScreen itself.
        StandIn.tapDrawerRow(dashboard.findViewById(R.id.drawerList), dashboard.getString(R.string.nav_item_tools));
        assertEquals(ToolsScreen.class.getName(), StandIn.nextScreen(dashboard));
        ToolsScreen tools = Robolectric.buildActivity(ToolsScreen.class).setup().get();
        tools.findViewById(R.id.linear_camera).performClick();
        // The camera tile starts the image capture action, which the manifest sends to
        // CameraScreen.
        CameraScreen camera = open(tools, ApplicationConstant.ACTION_CAMERA_IMAGE_CAPTURE, CameraScreen.class);

        // An all-black 64 by 48 JPEG serves as the photo bytes.
        byte[] photo = image(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg");
        File taken = shoot(camera, MediaStore.ACTION_IMAGE_CAPTURE, photo);
        GalleryFileModel kept = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE).get(0);
        // The first image record in the gallery holds the photo after the header, and the camera
        // answered with its path.
        assertAnswered(camera, kept, photo);
        // Photos are kept under the .1vp extension, videos under .1vv and audio under .1va, as the
        // later checks show.
        assertTrue(kept.getFileName().endsWith(".1vp"));
        assertEquals("12.97 77.59", kept.getFileGps());
        // A non-empty thumbnail is written next to the kept photo.
        assertTrue(new File(kept.getFileThumnailPath()).length() > 0);
        // The file the camera app wrote into is gone once its content is kept in the gallery file.
        assertFalse(taken.exists());
    }

    @Test
    public void galleryAddButtonRecordsVideoAndAudio() throws Exception {
        InAppGalleryScreen gallery = Robolectric.buildActivity(InAppGalleryScreen.class).setup().get();
        ViewPager tabs = gallery.findViewById(R.id.gallery_view_pager);
        // Tab 1 makes the add button start video capture; tab 2, further down, makes it start
        // audio capture.
        tabs.setCurrentItem(1);
        gallery.findViewById(R.id.fab).performClick();
        CameraScreen camera = open(gallery, ApplicationConstant.ACTION_CAMERA_VIDEO_CAPTURE, CameraScreen.class);
        // Peeked rather than taken, so that shoot can still take this same request from the queue.
        Intent recorder = shadowOf(camera).peekNextStartedActivity();
        String path = ((Uri) recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The duration is registered for the exact output path the screen will read, 65000 ms,
        // which is 65 seconds and is shown as 00:01:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // The bytes need not be a real video, because the duration comes from the registered
        // metadata.
        byte[] video = "video frames".getBytes();
        shoot(camera, MediaStore.ACTION_VIDEO_CAPTURE, video);
        GalleryFileModel clip = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO).get(0);
        assertAnswered(camera, clip, video);
        assertTrue(clip.getFileName().endsWith(".1vv"));
        assertEquals("00:01:05", clip.getFileDuration());

        tabs.setCurrentItem(2);
        gallery.findViewById(R.id.fab).performClick();
        AudioRecorderScreen microphone = open(gallery, ApplicationConstant.ACTION_AUDIO_CAPTURE, AudioRecorderScreen.class);
        // The first click starts recording, the second one below stops it and keeps the file.
        microphone.findViewById(R.id.btn_record).performClick();
        byte[] sound = "recorded sound".getBytes();
        // The test writes recording.m4a into the cache directory, where the microphone would have
        // written the sound.
        Files.write(new File(microphone.getCacheDir(), "recording.m4a").toPath(), sound);
        // After 3.5 seconds the timer shows whole seconds only, 00:00:03, and the kept duration
        // matches it.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals("00:00:03", ((TextView) microphone.findViewById(R.id.tv_timer)).getText().toString());
        microphone.findViewById(R.id.btn_record).performClick();
        GalleryFileModel recording = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO).get(0);
        assertAnswered(microphone, recording, sound);
        assertTrue(recording.getFileName().endsWith(".1va"));
        assertEquals("00:00:03", recording.getFileDuration());
    }

    @Test
    public void scannerAnswersTheBarcodeOnThePicture() throws Exception {
        // Encodes the number as a 300 by 300 QR matrix.
        BitMatrix code = new QRCodeWriter().encode("8901234567890", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage picture = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set modules are painted black (0) and the rest white (0xffffff), giving a
                // picture a decoder can read.
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        BarcodeScannerScreen scanner = scan();
        shoot(scanner, MediaStore.ACTION_IMAGE_CAPTURE, image(picture, "png"));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The decoded text comes back under INTENT_EXTRA_BARCODE with an OK result.
        assertEquals("8901234567890", shadowOf(scanner).getResultIntent().getStringExtra(ApplicationConstant.INTENT_EXTRA_BARCODE));

        scanner = scan();
        // A fresh BufferedImage is all black, so it holds no code.
        shoot(scanner, MediaStore.ACTION_IMAGE_CAPTURE, image(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals(scanner.getString(R.string.msg_no_barcode_found), ShadowToast.getTextOfLatestToast());
        // A failed scan leaves a cancelled result and a toast, and no image is added to the
        // gallery.
        assertTrue(db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE).isEmpty());
    }

    @Test
    public void nothingIsKeptWhenTheCameraIsCancelledOrRefused() {
        // As a questionnaire starts it, for a result.
        Intent ask = new Intent(ApplicationConstant.ACTION_CAMERA_IMAGE_CAPTURE).putExtra("isFromQuestionnaire", true);
        // Setting up the screen starts its camera request at once, so the test can answer it on
        // the next line.
        CameraScreen camera = Robolectric.buildActivity(CameraScreen.class, ask).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivity();
        // Cancelling in the camera app passes the cancellation on to the questionnaire and closes
        // the screen.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        // The output file the camera request named does not exist afterwards.
        assertFalse(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).exists());
        assertTrue(db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE).isEmpty());

        // Revoking the permission makes the rebuilt screen ask for it, and the denial is then
        // delivered directly through onRequestPermissionsResult.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        camera = Robolectric.buildActivity(CameraScreen.class, ask).setup().get();
        camera.onRequestPermissionsResult(ApplicationConstant.CAMERA_PERMISSIONS_REQUEST,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A refused camera ends with a toast and the screen finishing.
        assertEquals(camera.getString(R.string.err_msg_camera_request_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    /** The screen the app's manifest gives the action the caller started. */
    private <T extends Activity> T open(Activity caller, String action, Class<T> screen) {
        // A one-element array lets the lambda hand the found intent back to this method.
        Intent[] asked = new Intent[1];
        await(() -> {
            asked[0] = shadowOf(caller).getNextStartedActivity();
            // Started intents with other actions are taken and discarded until one matches, so
            // earlier starts by the caller do not get in the way.
            while (asked[0] != null && !action.equals(asked[0].getAction())) {
                asked[0] = shadowOf(caller).getNextStartedActivity();
            }
            // Returns false while nothing matching has been started, so await keeps checking.
            return asked[0] != null;
        });
        // Resolves the intent through the manifest, so the test fails if the action maps to a
        // different screen.
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(asked[0], 0).activityInfo.name);
        // The screen is built with the caller's own intent, so it sees the same action and extras.
        return Robolectric.buildActivity(screen, asked[0]).setup().get();
    }

    private BarcodeScannerScreen scan() {
        // The scanner is started by this action string, whose manifest mapping is checked on the
        // next line.
        Intent ask = new Intent("com.alteza.oneview.ACTION_SCAN_BARCODE");
        assertEquals(BarcodeScannerScreen.class.getName(), app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);
        return Robolectric.buildActivity(BarcodeScannerScreen.class, ask).setup().get();
    }

    /** Answers the screen's camera request as the camera app would, with this media in its file. */
    private static File shoot(Activity screen, String action, byte[] media) throws IOException {
        // Taking the request consumes it, so each request is answered only once.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        // The camera screen names its own output file in EXTRA_OUTPUT, and the media has to go
        // there.
        File file = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(file.toPath(), media);
        // The result carries no data intent, so the screen can find the media only through the
        // file it named.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        return file;
    }

    /** The media sits in the gallery file after the header, and the caller got that file. */
    private static void assertAnswered(Activity screen, GalleryFileModel kept, byte[] media) throws IOException {
        // The stored gallery file is the media with a 33-byte header in front, so comparing from
        // offset 33 to the end checks the media alone.
        byte[] stored = Files.readAllBytes(new File(kept.getFilePath()).toPath());
        assertArrayEquals(media, Arrays.copyOfRange(stored, 33, stored.length));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The caller is handed the gallery file path under FILE_UPLOAD_EXTRA_KEY.
        assertEquals(kept.getFilePath(), shadowOf(screen).getResultIntent().getStringExtra(ApplicationConstant.FILE_UPLOAD_EXTRA_KEY));
        assertTrue(screen.isFinishing());
    }

    private static byte[] image(BufferedImage picture, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO returns false and writes nothing when it has no writer for the format, so the
        // result would then be empty.
        ImageIO.write(picture, format, out);
        return out.toByteArray();
    }
}
