/*
 * Plays one stored video. The model from the "gfm_key" extra is passed to ShowPreviewAsynckTask.
 * The task copies the stored file, minus its first 33 bytes, into an .mp4 in the video gallery
 * folder, reading it in fixed-size chunks rather than all at once. onPostExecute then gives the
 * copy to the VideoView with a MediaController and starts playback once it is prepared. A failed
 * copy or setup shows a toast instead, and onDestroy deletes the copy.
 */
package com.alteza.oneview.gallery;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VideoPreviewScreen extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivLeft;
    private ImageView ivRight;
    private VideoView vvVideo;
    /**
     * Read from the intent. The task and onDestroy both derive the .mp4 name from it.
     */
    private GalleryFileModel gfm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_screen);

        findViewsByIds();
        gfm = getIntent().getParcelableExtra("gfm_key");
        Log.d("DEBUG", "onCreate: ");
        // Without the extra no copy is made and the video view stays empty.
        if (gfm != null)
            new ShowPreviewAsynckTask().execute(gfm);
    }

    private void findViewsByIds() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        vvVideo = (VideoView) findViewById(R.id.vv_video);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        if (gfm != null) {
            // Removes the .mp4 copy when the screen is destroyed. The name must match the one built in
            // doInBackground, for example "a.1vv" becomes "a.mp4".
            File outputfile = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_VIDEO, false), gfm.getFileName().replace(".1vv", ".mp4"));
            outputfile.delete();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs the copy off the main thread, then sets up playback on the main thread with the
     * resulting file.
     */
    class ShowPreviewAsynckTask extends AsyncTask<GalleryFileModel, Void, File> {

        File outputfile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected File doInBackground(GalleryFileModel[] gfm) {
            FileInputStream fin = null;
            FileOutputStream fos = null;
            try {
                // Used only for its length, which sets the number of full chunks.
                File fl = new File(gfm[0].getFilePath());
                fin = new FileInputStream(gfm[0].getFilePath());
                // skip the 33-byte header in front of the video data
                fin.skip(33);
                byte b[];

                outputfile = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_VIDEO, false), VideoPreviewScreen.this.gfm.getFileName().replace(".1vv", ".mp4"));
                // The file is opened in overwrite mode, so any earlier file with this name is
                // replaced.
                fos = new FileOutputStream(outputfile, false);

                // copy in 25 MB chunks, then the remainder
                long noOfLoops = fl.length() / ApplicationConstant.FILE_SAVING_CHUNK_SIZE;
                // The chunk size is 25 * 1024 * 1024. The loop count comes from the full
                // file length, header included. For example, a 60 MB file gives 2 full chunks, and
                // the rest goes through available().
                if (noOfLoops > 0) {
                    b = new byte[ApplicationConstant.FILE_SAVING_CHUNK_SIZE];
                    for (int i = 0; i < noOfLoops; i++) {
                        // A read can return fewer bytes than a full chunk, so only the n bytes
                        // actually read are written.
                        int n = fin.read(b, 0, ApplicationConstant.FILE_SAVING_CHUNK_SIZE);
                        if (n > 0) fos.write(b, 0, n);
                    }
                }

                // The remainder buffer is sized from available(). For the 60 MB example, after the
                // 33 skipped bytes and two 25 MB chunks, about 10 MB less 33 bytes remain. If
                // available() is 0, the array is empty, read returns 0 and the loop ends at once.
                byte remainder[] = new byte[fin.available()];
                int r;
                while ((r = fin.read(remainder)) > 0) {
                    fos.write(remainder, 0, r);
                }
                fos.flush();
                fos.close();
            } catch (Throwable th) {
                return null;
            } finally {
                Utility.closeQuietly(fin);
                Utility.closeQuietly(fos);
            }
            // Reached only when no Throwable was thrown, so the file handed on has been fully
            // written.
            return outputfile;
        }

        @Override
        protected void onPostExecute(File outputfile) {
            super.onPostExecute(outputfile);
            // A null result means the copy failed, so the else branch only shows a toast.
            if (outputfile != null) {
                try {
                    MediaController mediacontroller = new MediaController(VideoPreviewScreen.this, true);
                    mediacontroller.requestFocus();
                    vvVideo.setMediaController(mediacontroller);
                    // The VideoView is pointed at the .mp4 copy, not the stored file, because only
                    // the copy has the 33 bytes removed.
                    vvVideo.setVideoURI(Uri.parse(outputfile.getAbsolutePath()));
                    vvVideo.requestFocus();
                    // start waits for the prepared callback, so playback begins only once the
                    // player can play.
                    vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        // Play the video once it is prepared
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            vvVideo.start();
                        }
                    });

                } catch (Throwable th) {
                    Log.i("DEBUG", "Problem In Playing Video");
                    Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again", Toast.LENGTH_LONG).show();
            }

            // The dialog opened in onPreExecute is closed on every path: success, playback setup
            // error or failed copy.
            hideProgressDialog();
        }
    }
}
