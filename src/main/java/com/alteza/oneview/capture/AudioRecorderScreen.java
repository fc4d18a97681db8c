/*
 * Records microphone audio to a cache file between a first and a second tap of one button, then
 * hands the file and its length to CaptureScreen.save. start() isn't overridden, so the granted
 * permission only lets the screen open, and recording begins on the tap.
 */
package com.alteza.oneview.capture;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alteza.oneview.R;
import com.alteza.oneview.utilities.ApplicationConstant;

import java.io.File;

/**
 * ACTION_AUDIO_CAPTURE: records from the microphone between two taps of one button, showing the
 * time, and keeps the recording in the in-app gallery.
 */
public class AudioRecorderScreen extends CaptureScreen implements View.OnClickListener {

    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private long startedAt;
    private File recording;
    private Button btnRecord;
    private TextView tvTimer;

    /**
     * Reposts itself each second only while recording; once stop sets recorder to null, the next
     * run neither updates the timer nor reposts.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                tvTimer.setText(duration(SystemClock.elapsedRealtime() - startedAt));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioRecorderScreen() {
        super(Manifest.permission.RECORD_AUDIO, ApplicationConstant.RECORD_AUDIO_PERMISSION_REQUEST, R.string.err_msg_record_audio_request_denied);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);
        btnRecord = findViewById(R.id.btn_record);
        tvTimer = findViewById(R.id.tv_timer);
        btnRecord.setOnClickListener(this);
        // save copies this file into the gallery and deletes it, so the fixed name is free again
        // for the next recording.
        recording = new File(getCacheDir(), "recording.m4a");
    }

    @Override
    public void onClick(View v) {
        try {
            if (recorder == null) {
                // MediaRecorder needs this order: source, then format, then encoder and output
                // file, then prepare before start.
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(recording.getPath());
                recorder.prepare();
                recorder.start();
                startedAt = SystemClock.elapsedRealtime();
                btnRecord.setText(R.string.stop);
                // Runs the first tick at once, showing 00:00:00, and then once each second.
                tick.run();
            } else {
                recorder.stop();
                recorder.release();
                recorder = null;
                // The length runs from the start tap to the stop tap, e.g. 65400 ms elapsed gives
                // "00:01:05".
                save(ApplicationConstant.MEDIA_TYPE_AUDIO, recording, null, duration(SystemClock.elapsedRealtime() - startedAt));
            }
        } catch (Exception e) {
            // Any failure, e.g. prepare or stop throwing, closes the screen without saving a file.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder still running when the screen goes away, so the microphone isn't
        // held.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
