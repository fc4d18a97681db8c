/*
 * Drives the in-app gallery screens under Robolectric against media rows written to the local
 * database before each test: two images, one video and one audio file. Each test builds a screen
 * and reaches its rows through list and row, which lay a RecyclerView out at a fixed size so its
 * rows exist. It then checks the database, the files on disk or the result the screen returns.
 * Screens the gallery starts are built from the very intent it sent, through preview. The pick
 * screens are reached by resolving the pick action as the package manager would, through pick.
 */
package com.alteza.oneview.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alteza.oneview.R;
import com.alteza.oneview.StandIn;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static com.alteza.oneview.StandIn.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app gallery over files kept as the capture screens keep them: a 33-byte header, then the
 * media.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GalleryTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application Robolectric sets up for each test; the database helper is built on it, and
     * preview reads the started activities off its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    /**
     * Bytes of an 8 by 6 PNG made in setup; the photo preview test checks the decoded width 8
     * against it.
     */
    private byte[] png;

    @Before
    public void keepSomeMedia() throws IOException {
        // Sign-in comes before any screen is built.
        StandIn.signIn();
        // Granted on the application's shadow, so permission checks made by screens built later
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO writes a real PNG, so the photo preview has something it can decode into a
        // bitmap.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        // Two image rows, so the photos tab lists 2 rows and the row positions 0 and 1 used below
        // are both images.
        db.insertGalleryFile(StandIn.galleryFile(ApplicationConstant.MEDIA_TYPE_IMAGE, "shelf.1vp", png));
        db.insertGalleryFile(StandIn.galleryFile(ApplicationConstant.MEDIA_TYPE_IMAGE, "door.1vp", png));
        // The video and audio bodies are plain text bytes; the audio test reads the five bytes of
        // "audio" back from the playable copy.
        db.insertGalleryFile(StandIn.galleryFile(ApplicationConstant.MEDIA_TYPE_VIDEO, "aisle.1vv", "video".getBytes()));
        db.insertGalleryFile(StandIn.galleryFile(ApplicationConstant.MEDIA_TYPE_AUDIO, "talk.1va", "audio".getBytes()));
    }

    @Test
    public void tabsListTheMediaAndDeleteTheChosenFiles() {
        // setup() runs the activity through create, start and resume, so the pager and its first
        // list exist before the lookup.
        InAppGalleryScreen gallery = Robolectric.buildActivity(InAppGalleryScreen.class).setup().get();
        RecyclerView photos = list(gallery, R.id.rv_gallery_photos);
        assertEquals(2, photos.getAdapter().getItemCount());
        ViewPager tabs = gallery.findViewById(R.id.gallery_view_pager);
        // Switching the pager page comes first; list() then idles the main looper so work the
        // switch posted has run before the video list is looked up.
        tabs.setCurrentItem(1);
        assertEquals(1, list(gallery, R.id.rv_gallery_video).getAdapter().getItemCount());
        tabs.setCurrentItem(2);
        assertEquals(1, list(gallery, R.id.rv_gallery_audio).getAdapter().getItemCount());

        // Back on page 0 the photos list is fetched and laid out again rather than reusing the
        // earlier reference.
        tabs.setCurrentItem(0);
        photos = list(gallery, R.id.rv_gallery_photos);
        // The image rows are read before the delete, so the test still has a file path to check on
        // disk afterwards.
        List<GalleryFileModel> kept = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
        // Checking both rows' boxes is what makes the selected count read "2 Selected".
        row(photos, 0).findViewById(R.id.cb_gallery).performClick();
        row(photos, 1).findViewById(R.id.cb_gallery).performClick();
        assertEquals("2 Selected", ((TextView) gallery.findViewById(R.id.tv_item_selected_count)).getText().toString());
        gallery.findViewById(R.id.iv_gallery_delete).performClick();
        // Idling lets the confirmation dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // tv_Ok confirms; the rows and their files are removed on that click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Ok).performClick();
        assertTrue(db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE).isEmpty());
        // The first image's file is gone from disk, not just its database row.
        assertFalse(new File(kept.get(0).getFilePath()).exists());
        // The empty message is looked up in the list's parent, where it sits beside the
        // RecyclerView, and is now visible.
        assertEquals(View.VISIBLE, ((View) photos.getParent()).findViewById(R.id.tv_emptylist_message).getVisibility());
        // The video row is untouched, so the delete reached only the chosen images.
        assertEquals(1, db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_VIDEO).size());
    }

    @Test
    public void previewsShowTheMediaAndKeepTheListeningPosition() throws IOException {
        InAppGalleryScreen gallery = Robolectric.buildActivity(InAppGalleryScreen.class).setup().get();
        // Tapping the row's image area starts the photo preview; preview() then builds it from
        // that intent.
        row(list(gallery, R.id.rv_gallery_photos), 0).findViewById(R.id.rl_image).performClick();
        PhotoPreviewScreen photo = (PhotoPreviewScreen) preview(PhotoPreviewScreen.class).get();
        ImageView shown = photo.findViewById(R.id.iv_photo);
        // The bitmap is set some time after setup, so the test waits for a BitmapDrawable before
        // reading it.
        await(() -> shown.getDrawable() instanceof BitmapDrawable);
        // Width 8 is the width of the PNG written in setup.
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        GalleryFileModel talk = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO).get(0);
        // The audio row's path with .1va swapped for .mp3, e.g. talk.1va becomes talk.mp3, names
        // the copy the checks below expect the audio preview to write.
        File playable = new File(talk.getFilePath().replace(".1va", ".mp3"));
        // Registers the copy's path with ShadowMediaPlayer, with a 100000 ms duration and no
        // preparation delay, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playable.getPath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        ViewPager tabs = gallery.findViewById(R.id.gallery_view_pager);
        // The audio tab is page 2.
        tabs.setCurrentItem(2);
        row(list(gallery, R.id.rv_gallery_audio), 0).findViewById(R.id.rl_timestamp).performClick();
        ActivityController<?> audio = preview(AudioPreviewScreen.class);
        // The copy is read only after the play button has been enabled.
        await(() -> audio.get().findViewById(R.id.iv_btn_play).isEnabled());
        // The copy holds just the five bytes written as the audio body.
        assertArrayEquals("audio".getBytes(), Files.readAllBytes(playable.toPath()));
        ((SeekBar) audio.get().findViewById(R.id.sb_audio_progress)).setProgress(40);
        // Pausing the preview is the step that stores the seek bar position and removes the copy,
        // as the next two asserts check.
        audio.pause();
        // The progress is kept as the string "40".
        assertEquals("40", db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_AUDIO).get(0).getSeekbarProgress());
        assertFalse(playable.exists());
    }

    @Test
    public void questionnairePicksOneOrSeveralFiles() {
        // pick resolves the single-pick action against the manifest before building the screen.
        Activity single = pick(ApplicationConstant.ACTION_GALLERY_SINGLE_PICK, SingleFileUploadGallery.class);
        // iv_Upload on row 1 returns straight away, with that row's file path in the file_Upload
        // extra.
        row(list(single, R.id.rv_gallery_photos), 1).findViewById(R.id.iv_Upload).performClick();
        // Read in the database's order, which the asserts take to match the list's row positions.
        List<GalleryFileModel> photos = db.getGalleryFileDetails(ApplicationConstant.MEDIA_TYPE_IMAGE);
        assertEquals(photos.get(1).getFilePath(), shadowOf(single).getResultIntent().getStringExtra("file_Upload"));

        Activity multiple = pick(ApplicationConstant.ACTION_GALLERY_MULTIPLE_PICK, MultipleFileUploadGallery.class);
        RecyclerView list = list(multiple, R.id.rv_gallery_photos);
        // Row 1 is checked before row 0, and the joined result keeps that order: row 1's path, a
        // comma, then row 0's path.
        row(list, 1).findViewById(R.id.cb_gallery).performClick();
        row(list, 0).findViewById(R.id.cb_gallery).performClick();
        multiple.findViewById(R.id.iv_gallery_upload).performClick();
        // The upload button both sets RESULT_OK and puts the comma-joined paths in file_Upload.
        assertEquals(Activity.RESULT_OK, shadowOf(multiple).getResultCode());
        assertEquals(photos.get(1).getFilePath() + "," + photos.get(0).getFilePath(),
                shadowOf(multiple).getResultIntent().getStringExtra("file_Upload"));
    }

    /**
     * Idles the main looper, then measures and lays the list out at 1080 by 1600 pixels; without a
     * layout pass the RecyclerView binds no rows and row() would find no view holder.
     */
    private static RecyclerView list(Activity gallery, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = gallery.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, so this
        // throws a NullPointerException for such a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The preview the gallery started, opened as it asked. */
    private ActivityController<? extends Activity> preview(Class<? extends Activity> screen) {
        // The next activity the application was asked to start; if none was started it is null and
        // the next line throws.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        // Building with the same intent hands the preview the extras the gallery put in.
        return Robolectric.buildActivity(screen, asked).setup();
    }

    private Activity pick(String action, Class<? extends Activity> screen) {
        Intent ask = new Intent(action);
        // The action is resolved against the manifest first, so the test fails if it routes to
        // another screen; the screen is then built with that intent.
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, ask).setup().get();
    }
}
