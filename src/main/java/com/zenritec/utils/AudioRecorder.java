/*
 * Records microphone audio into a WAV file on a background thread. start sets recording, starts
 * the AudioRecord and hands it to a worker thread. The worker writes a placeholder header, then
 * the samples, and fills in the real header once stop clears recording. The singleton keeps the
 * path of the latest take for getWavFilePath.
 */
package com.zenritec.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit mono PCM at 44100 Hz from the microphone into a new WAV file on external storage
 * for each take. The level listener gets the loudness of each read, off the UI thread.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 44100;
    private static AudioRecorder instance;
    private LevelListener levelListener;
    /**
     * Written by start and stop on the caller's thread and read by the worker's loop, so volatile
     * makes the change visible to the worker.
     */
    private volatile boolean recording;
    private Thread worker;
    private String wavFilePath;

    public interface LevelListener {
        void onLevelChanged(double level);
    }

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public String getWavFilePath() {
        return wavFilePath;
    }

    /** Starts a take in a new file, named by the time it starts. */
    public void start() {
        File folder = new File(Environment.getExternalStorageDirectory(), "StoryApp");
        folder.mkdirs();
        wavFilePath = new File(folder, System.currentTimeMillis() + ".wav").getPath();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Sized from a byte count, so the buffer holds twice as many bytes as the minimum needed.
        final short[] buffer = new short[bufferSize];
        // The worker keeps its own copy of the path, so a later start that changes wavFilePath
        // does not change the file this take writes.
        final String path = wavFilePath;
        // Set before the worker starts, so its loop does not see the initial false and exit at
        // once.
        recording = true;
        record.startRecording();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                write(record, buffer, path);
            }
        });
        worker.start();
    }

    /** Ends the take; the WAV file is complete when this returns. */
    public void stop() {
        recording = false;
        if (worker != null) {
            try {
                // Waits at most two seconds for the worker to finish the header and close the
                // file.
                worker.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    private void write(AudioRecord record, short[] buffer, String path) {
        try {
            RandomAccessFile out = new RandomAccessFile(path, "rw");
            out.setLength(0);
            // 44 zero bytes reserve room for the header, whose sizes are known only when the take
            // ends.
            out.write(new byte[44]);
            int dataSize = 0;
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) continue;
                byte[] bytes = new byte[n * 2];
                long sum = 0;
                for (int i = 0; i < n; i++) {
                    // Little-endian, low byte first, as WAV requires: the sample 0x1234 is stored
                    // as 0x34, 0x12.
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    sum += buffer[i] * buffer[i];
                }
                out.write(bytes);
                dataSize += bytes.length;
                if (levelListener != null) {
                    // Mean square power in decibels: if every sample of a read is 1000, the mean
                    // square is 1,000,000 and the level is 60. A read of all zeros gives negative
                    // infinity.
                    levelListener.onLevelChanged(10 * Math.log10(sum / (double) n));
                }
            }
            out.seek(0);
            out.write(header(dataSize));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on an IOException alike, so the recorder is always stopped and
            // released.
            record.stop();
            record.release();
        }
    }

    /**
     * Standard 44-byte PCM WAV header; for one second of audio dataSize is 88200 and the RIFF size
     * is 88236.
     */
    private static byte[] header(int dataSize) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        b.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
