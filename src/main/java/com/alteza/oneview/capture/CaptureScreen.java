package com.alteza.oneview.capture;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;

/**
 * Shared part of the in-app capture screens. Each one takes its media from the device once it
 * holds the permission it needs, then keeps it in the in-app gallery: a .1vp/.1vv/.1va file whose
 * 33-byte header the preview screens skip, and a gallery_table row. The caller gets the file's
 * path under "file_Upload".
 */
public abstract class CaptureScreen extends BaseActivity {

    private static final int HEADER_SIZE = 33;
    private final String permission;
    private final int requestCode;
    private final int denied;

    /**
     * permission is what the device asks before it gives this screen its media; denied is the
     * message shown when it is refused.
     */
    protected CaptureScreen(String permission, int requestCode, int denied) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.denied = denied;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /** Takes the media from the device, for a screen that does so before the user acts. */
    protected void start() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                Toast.makeText(this, getString(denied), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Moves the captured media into the gallery, with its thumbnail (null for none) and its length
     * ("hh:mm:ss", null for a photo), and answers the caller with the gallery file's path.
     */
    protected void save(int mediaType, File media, Bitmap thumbnail, String duration) throws IOException {
        String fileName = getGalleryFileMediaTimeStamp(mediaType);
        File file = new File(getGalleryFilePath(mediaType, false), fileName);
        try (InputStream in = new FileInputStream(media); OutputStream out = new FileOutputStream(file)) {
            out.write(String.format(Locale.US, "%-" + HEADER_SIZE + "s", "1View " + fileName).getBytes(StandardCharsets.US_ASCII));
            byte[] chunk = new byte[(int) Math.max(1, Math.min(media.length(), ApplicationConstant.FILE_SAVING_CHUNK_SIZE))];
            for (int read; (read = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, read);
            }
        }
        media.delete();
        File thumbnailFile = new File(getGalleryFilePath(mediaType, true), fileName + ".jpg");
        if (thumbnail != null) {
            try (OutputStream out = new FileOutputStream(thumbnailFile)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        GalleryFileModel galleryFileModel = new GalleryFileModel();
        galleryFileModel.setFileType(mediaType);
        galleryFileModel.setFileName(fileName);
        galleryFileModel.setFilePath(file.getAbsolutePath());
        galleryFileModel.setFileThumnailPath(thumbnailFile.getAbsolutePath());
        galleryFileModel.setFileDuration(duration);
        galleryFileModel.setFileDateTime(getGalleryFileDateFormate().format(new Date()));
        Location location = lastLocation();
        if (location != null) {
            galleryFileModel.setFileGps(location.getLatitude() + " " + location.getLongitude());
            galleryFileModel.setFileLocation(getAddressFromLatLong(location.getLatitude(), location.getLongitude()));
        }
        new DatabaseHelper(getApplicationContext()).insertGalleryFile(galleryFileModel);
        setResult(RESULT_OK, new Intent().putExtra(ApplicationConstant.FILE_UPLOAD_EXTRA_KEY, file.getAbsolutePath()));
        finish();
    }

    /** Where the device last was, if the app may know it. */
    private Location lastLocation() {
        try {
            return ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** A length in milliseconds as the gallery shows it, e.g. 3725000 as "01:02:05". */
    static String duration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
