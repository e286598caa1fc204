/*
 * Recording screen. onCreate binds the record layout, the voice-line view and a list backed by
 * PlaceholderAdapter, then creates an AudioRecorder with state and volume listeners, each built
 * with this activity. The upload button gets a NoOpClickListener.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenritec.audio.AudioRecorder;
import com.zenritec.customizedViews.AudioRecordLayout;
import com.zenritec.customizedViews.VoiceLineView;
import com.zenritec.fandoulistenedstory.R;

public class RecordActivity extends BaseActivity implements View.OnClickListener {

    private AudioRecordLayout recordLayout;
    private ListView recordList;
    VoiceLineView voiceLineView;
    /**
     * voiceLineView and recorder are package-private, so the same-package callbacks given this
     * activity can reach them.
     */
    AudioRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        recordLayout = (AudioRecordLayout) findViewById(R.id.mAudioRecordLayout);
        voiceLineView = (VoiceLineView) findViewById(R.id.voicLine);
        recordLayout.setOnAudioRecordListener(new RecordLayoutCallback(this));
        recordList = (ListView) findViewById(R.id._lv);
        recordList.setAdapter(new PlaceholderAdapter(this));
        // A new recorder is created each time the activity is created, and its listeners are
        // attached before any recording can be started from it.
        recorder = new AudioRecorder();
        recorder.setStateListener(new RecordProgressCallback(this));
        recorder.setVolumeListener(new RecordVolumeChangeListener(this));
        findViewById(R.id.btn_upload).setOnClickListener(new NoOpClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
