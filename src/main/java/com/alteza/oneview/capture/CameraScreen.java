/*
 * Starts the device camera app so that it writes into a file from Utility.getOutputMediaFile, then
 * hands a good result to captured(), which a subclass may replace. The action of the launching
 * intent picks video or image for both the file and the camera intent. capture goes into the
 * instance state because this activity may be recreated while the camera app is in front. A
 * recreated screen skips start() in CaptureScreen, so the saved file is the one checked on return.
 */
package com.alteza.oneview.capture;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alteza.oneview.R;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.Utility;

import java.io.File;

/**
 * The in-app camera: ACTION_CAMERA_IMAGE_CAPTURE takes a photo and ACTION_CAMERA_VIDEO_CAPTURE a
 * video, with the device's camera app writing to a file of our own; the result goes to the
 * in-app gallery.
 */
public class CameraScreen extends CaptureScreen {

    /**
     * The request code that ties onActivityResult to the camera intent.
     */
    private static final int CAPTURE = 1;
    protected File capture;

    public CameraScreen() {
        super(Manifest.permission.CAMERA, ApplicationConstant.CAMERA_PERMISSIONS_REQUEST, R.string.err_msg_camera_request_denied);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capture = (File) savedInstanceState.getSerializable("capture");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("capture", capture);
    }

    protected int mediaType() {
        // Any action other than ACTION_CAMERA_VIDEO_CAPTURE, the barcode scanner's included,
        // counts as an image.
        return ApplicationConstant.ACTION_CAMERA_VIDEO_CAPTURE.equals(getIntent().getAction())
                ? ApplicationConstant.MEDIA_TYPE_VIDEO : ApplicationConstant.MEDIA_TYPE_IMAGE;
    }

    @Override
    protected void start() {
        capture = Utility.getOutputMediaFile(mediaType());
        if (capture == null) {
            // With no file to write to, the screen closes without starting the camera.
            finish();
            return;
        }
        String action = mediaType() == ApplicationConstant.MEDIA_TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE;
        Intent intent = new Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capture));
        // As the questionnaires do: the uri in ClipData carries the write grant to the camera app.
        intent.setClipData(ClipData.newRawUri("", Uri.fromFile(capture)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE) {
            return;
        }
        // An OK result with an empty file is treated like a cancel.
        if (resultCode == RESULT_OK && capture.length() > 0) {
            try {
                captured();
                // captured() finishes the screen itself, so on success the method returns here.
                return;
            } catch (Exception e) {
                // Media that can't be read or kept is dropped, as a cancelled capture is.
            }
        }
        capture.delete();
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Keeps the photo or video in the gallery. */
    protected void captured() throws Exception {
        if (mediaType() == ApplicationConstant.MEDIA_TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of the width and height for the thumbnail, e.g. 4000x3000 loads as
            // 500x375, and extractThumbnail then crops and scales it to 120x120.
            options.inSampleSize = 8;
            Bitmap photo = BitmapFactory.decodeFile(capture.getPath(), options);
            save(mediaType(), capture, photo == null ? null : ThumbnailUtils.extractThumbnail(photo, 120, 120), null);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(capture.getPath());
            // The duration arrives as a millisecond string; when it is absent it's taken as 0,
            // which shows as "00:00:00".
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap frame = retriever.getFrameAtTime();
            // Released before save so the retriever no longer holds the file that save moves and
            // deletes.
            retriever.release();
            save(mediaType(), capture, frame == null ? null : ThumbnailUtils.extractThumbnail(frame, 120, 120),
                    duration(millis == null ? 0 : Long.parseLong(millis)));
        }
    }
}
