/*
 * Records audio on one button and stops on another, passing the file path to AudioRecorder. Each
 * recording goes to a new file in the app's external music folder, named with a timestamp and an
 * .mp3 suffix. The playback button is registered as a click target but has no case of its own.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.audio.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TestRecordActivity extends Activity implements View.OnClickListener {
    private AudioRecorder recorder;
    /**
     * The format has one-second resolution, so two recordings started in the same second get the
     * same file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_record);

        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_stop).setOnClickListener(this);
        findViewById(R.id.btn_playback).setOnClickListener(this);
        recorder = new AudioRecorder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath(), "FandouReaderSharedVolume_" + dateFormat.format(new Date(System.currentTimeMillis())) + ".mp3");
                // A file left over with the same name is deleted so that createNewFile starts from
                // an empty file.
                if (file.exists() && file.isFile())
                    file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the file can't be created, the stack trace is printed and recording is
                    // never started.
                    return;
                }
                recorder.startRecording(file.getAbsolutePath());
                break;
            case R.id.btn_stop:
                recorder.stopRecording();
                break;
            default:
                break;
        }
    }
}
