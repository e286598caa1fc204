/*
 * Records 16-bit mono PCM from the microphone at 44100 Hz into a fixed raw file on external
 * storage. A background thread then hands that file and a target mp3 path to FLameUtils.
 * startRecording sets the volatile recording flag and starts that thread, and stopRecording clears
 * the flag, which ends the read loop. While recording, a Timer reads the shared sample buffer once
 * a second for the volume listener. All listener callbacks run on the recording thread or the
 * timer thread.
 */
package com.zenritec.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.pocketdigi.utils.FLameUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class AudioRecorder {

    /**
     * Static, so it is shared by every AudioRecorder; it makes the loop schedule the volume task
     * only on the first read after startRecording.
     */
    private static boolean isFirstSample = true;
    private String mp3Path;
    // 音频输入-麦克风
    private int audioSource = MediaRecorder.AudioSource.MIC;
    // 采样率
    private int sampleRate = 44100;
    // 声道 单声道
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    // 量化位数
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓存的音频大小
    private int bufferSize = 0;


    // 录音对象
    private AudioRecord recorder;
    // 录音状态
    private volatile boolean recording = false;
    /**
     * One fixed path, overwritten by each recording.
     */
    private String rawFilePath = Environment.getExternalStorageDirectory()+
            File.separator+ "originFile.raw";
    public RecordStateListener stateListener;
    public VolumeListener volumeListener;
    private Timer timer;

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public interface RecordStateListener {

        void onRecordFinished();
        void onEncodeFinished();
    }
    public interface VolumeListener {
        void onVolumeChanged(double volume);
    }

    public AudioRecorder() {

        // The smallest buffer the platform accepts for these settings; the same number also sizes
        // the short array, so each read asks for that many samples.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    public void setStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Starts recording; the result is encoded to the given mp3 path.
     */
    public void startRecording(String mp3Path) {
        // A new Timer is needed on each start because stopRecording cancels the old one, and a
        // cancelled Timer cannot be scheduled again.
        isFirstSample=true;
        timer=new Timer();
        this.mp3Path=mp3Path;
        // The flag is set before the thread starts so the read loop does not exit at once.
        recording = true;
        recorder.startRecording();
        new Thread(new RecordingTask()).start();
    }

    private class RecordingTask implements Runnable {
        @Override
        public void run() {
            // Returns only after recording turns false and the file is closed, so onRecordFinished
            // always follows stopRecording.
            writePcmToFile();
            if (stateListener!=null){
                stateListener.onRecordFinished();
            }
            // Runs only after the raw file is closed, so it sees the whole recording;
            // onEncodeFinished fires after this call returns.
            FLameUtils lameUtils = new FLameUtils(1, sampleRate, 96);
            lameUtils.a(rawFilePath, mp3Path);
            if (stateListener!=null){
                stateListener.onEncodeFinished();
            }
        }
    }

    public void stopRecording() {
        if (null != recorder) {
            // Clearing the flag lets the loop end after its current read. timer is set only by
            // startRecording, so this method must follow it.
            recording = false;
            recorder.stop();
        }
        timer.cancel();
    }

    /**
     * Writes the recorded PCM samples to the raw file.
     */
    private void writePcmToFile() {

        //new一个short数组,用来存一些音频数据，大小为缓冲区大小
        short[] audiodata = new short[bufferSize];
        int readSize = 0;
        DataOutputStream dos=null;
        try {
            File file = new File(rawFilePath);
            // Removes any earlier recording; if no file exists, FileOutputStream creates it.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            dos=new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            while (recording) {
                // read blocks until samples arrive and returns their count, or a negative error
                // code, in which case the loop below writes nothing.
                readSize = recorder.read(audiodata, 0, bufferSize);
                for (int i = 0; i < readSize; i++){
                    // writeShort stores each sample as two big-endian bytes.
                    dos.writeShort(audiodata[i]);
                }
                if (isFirstSample) {
                    // The task keeps this same array, which every later read overwrites, so each
                    // run measures the latest buffer; readSize stays the count from the first
                    // read.
                    timer.schedule(new VolumeSampleTask(this,audiodata, readSize), 0L, 1000l);
                }
                isFirstSample=false;
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Closing also flushes the buffered stream, so the file is complete before encoding
            // starts.
            if (dos!=null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
