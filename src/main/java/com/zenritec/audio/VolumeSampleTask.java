/*
 * A timer task that turns a buffer of 16-bit PCM samples into a logarithmic level and passes it to
 * the recorder's volume listener, if one is set.
 */
package com.zenritec.audio;

import java.util.TimerTask;

class VolumeSampleTask extends TimerTask {
    final AudioRecorder recorder;
    private final int readCount;
    private final short[] samples;


    VolumeSampleTask(AudioRecorder recorder, short[] audiodata, int readSize) {
        this.recorder = recorder;
        samples = audiodata;
        readCount=readSize;
    }

    public void run() {
        long v = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (int i = 0; i < samples.length; i++) {
            // Each square is at most 32768 squared, 1073741824, which fits an int; the running sum
            // is kept in a long.
            v += samples[i] *  samples[i];
        }
        // 平方和除以数据总长度，得到音量大小。
        double mean = v / (double) readCount;
        double volume = 10 * Math.log10(mean);
        if (recorder.volumeListener!=null){
            recorder.volumeListener.onVolumeChanged(volume);
        }
    }
};
