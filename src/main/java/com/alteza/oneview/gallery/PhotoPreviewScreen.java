/*
 * Shows one stored photo full screen. The GalleryFileModel arrives in the "gfm_key" extra.
 * ShowPreviewAsynctask reads the stored file off the main thread, drops its first 33 bytes and
 * writes the rest as a .png copy in the image gallery folder. It then hands those bytes back to be
 * decoded into the ImageView. onPause deletes that .png copy.
 */
package com.alteza.oneview.gallery;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.otaliastudios.cameraview.CameraUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class PhotoPreviewScreen extends BaseActivity implements View.OnClickListener {

    List<GalleryFileModel> lstGfm;
    /**
     * Set from the intent. Both the task and onPause build the copy's file name from it, so the
     * two names match.
     */
    private GalleryFileModel gfm = null;
    private ImageView ivBack;
    private ImageView ivPhoto;
    private ImageView ivLeft;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview_screen);
        findViewsByIds();
        gfm = getIntent().getParcelableExtra("gfm_key");

        // Without the extra no loading starts and the photo view stays empty.
        if (gfm != null) {
            new ShowPreviewAsynctask().execute(gfm);
        }
    }

    private void findViewsByIds() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        if (gfm != null) {
            // Same name as the one built in doInBackground, for example "a.1vp" becomes "a.png".
            File outputFile = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_IMAGE, false), gfm.getFileName().replace(".1vp", ".png"));
            outputFile.delete();
        }
        super.onPause();
    }

    class ShowPreviewAsynctask extends AsyncTask<GalleryFileModel, Void, byte[]> {

        @Override
        protected byte[] doInBackground(GalleryFileModel[] gfms) {
            try (FileInputStream in = new FileInputStream(gfms[0].getFilePath())) {
                int size = in.available();
                byte[] buffer = new byte[size];
                byte[] read_buffer = new byte[size - 33];
                in.read(buffer);
                // the stored file carries a 33-byte header before the image data
                for (int i = 0; i < size; i++) {
                    if (i >= 33) {
                        read_buffer[i - 33] = buffer[i];
                    }
                }
                File outputFile = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_IMAGE, false), gfm.getFileName().replace(".1vp", ".png"));
                try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    fileOutputStream.write(read_buffer);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                // The bytes are returned as well as written to disk, so decoding does not need to
                // reread the .png copy.
                return read_buffer;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);
            if (result != null) {
                // Decoding is limited to at most 1500 by 1500 pixels, and the callback puts the
                // finished bitmap into the view.
                CameraUtils.decodeBitmap(result, 1500, 1500, new com.otaliastudios.cameraview.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        ivPhoto.setImageBitmap(bitmap);
                    }
                });
            }
            // The dialog closes whether or not there was data. Decoding finishes later through the
            // callback, so the dialog can close before the image appears.
            hideProgressDialog();
        }
    }
}
