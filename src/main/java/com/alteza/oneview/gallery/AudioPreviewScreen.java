/*
 * Plays a gallery audio item by first building a playable copy of its .1va file. A background task
 * skips a 33-byte header, writes the remaining bytes to an .mp3 file in the gallery audio folder,
 * and then prepares a MediaPlayer on it and restores any saved seek position. The play and pause
 * buttons drive that player. While it runs, a self-reposting runnable keeps the HH:MM:SS label and
 * the 0–100 seek bar current. When the activity pauses, it releases the player, deletes the copy,
 * stores the seek bar progress in the database and calls onBackPressed.
 */
package com.alteza.oneview.gallery;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.base.BaseActivity;
import com.alteza.oneview.database.DatabaseHelper;
import com.alteza.oneview.gallery.model.GalleryFileModel;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.alteza.oneview.utilities.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudioPreviewScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "gfm_key" intent extra; when it is null, no copy is made and onPause skips all
     * cleanup.
     */
    private GalleryFileModel gfm = null;
    private ImageView ivBack, ivBtnPlay, ivBtnPause, ivLeft, ivRight;
    private TextView tvTimer, tvTimerStatus, tvTotalTimer;
    /**
     * Stays null until ShowPreviewTask prepares it, which is why the click and seek handlers check
     * for null first.
     */
    private MediaPlayer mp;
    /**
     * Created on the UI thread, so updateTimerThread runs there and may touch views.
     */
    private Handler customHandler = new Handler();
    private boolean isBackPressed = false;
    private SeekBar sbAudioProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_preview_screen);
        findViewsByIds();
        Intent intent = getIntent();
        gfm = intent.getParcelableExtra("gfm_key");
        if (gfm != null) {
            tvTotalTimer.setText(gfm.getFileDuration());
            new ShowPreviewTask().execute(gfm);
        }
    }

    private void findViewsByIds() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBtnPlay = (ImageView) findViewById(R.id.iv_btn_play);
        ivBtnPause = (ImageView) findViewById(R.id.iv_btn_pause);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvTimerStatus = (TextView) findViewById(R.id.tv_timer_status);
        tvTotalTimer = (TextView) findViewById(R.id.tv_total_timer);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        sbAudioProgress = (SeekBar) findViewById(R.id.sb_audio_progress);
        ivBack.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivBtnPlay.setOnClickListener(this);
        ivBtnPause.setOnClickListener(this);
        // Only the release of a drag acts, so the player seeks once per drag rather than on every
        // progress tick.
        sbAudioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mp != null) {
                    setProgressToSeekbar(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

    }

    private void setProgressToSeekbar(SeekBar seekBar) {
        // Maps the 0–100 bar onto milliseconds, e.g. duration 200000 and progress 25 seek to
        // 50000.
        mp.seekTo(mp.getDuration() * seekBar.getProgress() / 100);
        int start = mp.getCurrentPosition() / 1000;
        // Rounds up only in the last half second of the track so the label reaches the full
        // length, e.g. duration 10000 and position 9700 give (9700+500)/1000 = 10 instead of 9.
        if (mp.getCurrentPosition() % 1000 > 500 && mp.getCurrentPosition() > mp.getDuration() - 500) {
            start = (mp.getCurrentPosition() + 500) / 1000;
        }
        int minutes = start / 60;
        int hours = minutes / 60;
        int seconds = start % 60;
        // Example: start 3725 gives minutes 62, hours 1, seconds 5, shown as 01:02:05.
        tvTimer.setText(String.format("%02d%s%02d%s%02d", hours, ":", minutes % 60, ":", seconds));
    }

    @Override
    protected void onPause() {
        if (gfm != null) {
            if (mp != null) {
                try {
                    mp.stop();
                    mp.release();
                } catch (Exception e) {
                    Log.d("DEBUG", e.getMessage());
                }
            }

            // Remove the temporary decoded mp3 copy
            File deleteFile = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_AUDIO, false),
                    gfm.getFileName().replace(".1va", ".mp3"));
            // Removing the copy here means the append-mode stream in ShowPreviewTask normally
            // starts from an absent file on the next open.
            deleteFile.delete();

            DatabaseHelper db = new DatabaseHelper(getApplicationContext());

            // onBackPressed sets this flag, so a back press saves progress 0 and the next open
            // starts from the beginning. Leaving any other way saves the current bar position.
            if (isBackPressed) {
                db.updateGalleryFileSetSeekBarProgress(gfm.getFileName(), 0);
            } else {
                db.updateGalleryFileSetSeekBarProgress(gfm.getFileName(), sbAudioProgress.getProgress());
            }
            // Runs after the flag is read, so this call does not turn a background pause into a
            // reset to 0.
            onBackPressed();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            // Play and pause swap button visibility so only one of the two is shown at a time.
            case R.id.iv_btn_play:
                if (mp != null) {
                    mp.start();

                    // start updateTimerThread, which keeps the timer and seek bar in sync
                    customHandler.postDelayed(updateTimerThread, 0);

                    ivBtnPlay.setVisibility(View.GONE);
                    ivBtnPause.setVisibility(View.VISIBLE);
                    tvTimerStatus.setVisibility(View.VISIBLE);
                    tvTimerStatus.setText(R.string.playing);

                }
                break;

            case R.id.iv_btn_pause:
                if (mp != null) {
                    mp.pause();
                    ivBtnPlay.setVisibility(View.VISIBLE);
                    ivBtnPause.setVisibility(View.GONE);
                    tvTimerStatus.setVisibility(View.VISIBLE);
                    tvTimerStatus.setText(R.string.paused);

                }
                break;
        }
    }

    /**
     * Reposts itself with no delay. Pausing the player does not remove it, so the label and bar
     * simply stop changing. The loop ends only when something in the body throws, for example a
     * zero duration in the division below, and the catch logs it.
     */
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            try {

                int start = mp.getCurrentPosition() / 1000;

                if (mp.getCurrentPosition() % 1000 > 500 && mp.getCurrentPosition() > mp.getDuration() - 500) {
                    start = (mp.getCurrentPosition() + 500) / 1000;
                }
                int minutes = start / 60;
                int hours = minutes / 60;
                int seconds = start % 60;
                // Example: position 30000 of duration 120000 sets the bar to 25.
                sbAudioProgress.setProgress(mp.getCurrentPosition() * 100 / mp.getDuration());
                tvTimer.setText(String.format("%02d%s%02d%s%02d", hours, ":", minutes % 60, ":", seconds));

                customHandler.postDelayed(this, 0);

            } catch (Exception e) {
                Log.i("DEBUG", "onBackPressed()");
            }
        }
    };

    /**
     * onPreExecute shows the progress dialog and doInBackground builds the copy off the UI thread.
     * onPostExecute then creates the player on the UI thread and hides the dialog, whether or not
     * the copy succeeded.
     */
    class ShowPreviewTask extends AsyncTask<GalleryFileModel, Void, File> {
        File file = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected File doInBackground(GalleryFileModel... params) {
            FileOutputStream fos = null;
            try (FileInputStream fis = new FileInputStream(params[0].getFilePath())) {
                // skip the 33-byte header of the .1va file
                fis.skip(33);
                file = new File(getGalleryFilePath(ApplicationConstant.MEDIA_TYPE_AUDIO, false),
                        gfm.getFileName().replace(".1va", ".mp3"));
                // Append mode adds bytes after the existing content of any same-named file.
                fos = new FileOutputStream(file, true);
                int BUFFER_SIZE = ApplicationConstant.FILE_SAVING_CHUNK_SIZE;
                long fileSize = (new File(params[0].getFilePath())).length();

                // Counted from the full file size including the skipped header, e.g. 10000 bytes
                // with a chunk size of 4096 gives 2 chunk reads. The loop below copies whatever is
                // left.
                long numberOfreads = fileSize / BUFFER_SIZE;
                if (numberOfreads > 0) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int i = 0;
                    while (i < numberOfreads) {
                        int n = fis.read(buffer, 0, BUFFER_SIZE);
                        if (n > 0) fos.write(buffer, 0, n);
                        i++;
                    }
                }
                // Sized to what the stream reports as still readable. If that is 0, the read
                // returns 0 and the loop ends at once.
                byte[] buffers = new byte[fis.available()];
                int r;
                while ((r = fis.read(buffers)) > 0) {
                    fos.write(buffers, 0, r);
                }
                fos.flush();

                fos.close();
            } catch (Throwable e) {
                Utility.closeQuietly(fos);
                return null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);

            if (result != null) {

                try {
                    mp = new MediaPlayer();
                    mp.setDataSource(result.getAbsolutePath());
                    mp.prepare();
                    // Play is enabled only after prepare succeeds, because the click handler needs
                    // a ready player.
                    ivBtnPlay.setEnabled(true);

                    // A blank or unparsable saved value is ignored and playback starts at 0. A
                    // valid one moves both the bar and the player there.
                    if (gfm.getSeekbarProgress() != null && !gfm.getSeekbarProgress().equalsIgnoreCase("")) {
                        try {
                            sbAudioProgress.setProgress(Integer.parseInt(gfm.getSeekbarProgress()));
                            setProgressToSeekbar(sbAudioProgress);
                        } catch (Exception e) {

                        }
                    }

                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer player) {
                            Handler handler = new Handler();
                            // Half a second after completion, rewinds to the start and shows the
                            // play button again.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mp.seekTo(0);
                                    ivBtnPause.setVisibility(View.GONE);
                                    ivBtnPlay.setVisibility(View.VISIBLE);
                                }
                            }, 500);
                        }
                    });
                } catch (Exception e) {
                    Log.i("DEBUG", "Problem in Audio Player");
                }
            }
            hideProgressDialog();
        }
    }
}
