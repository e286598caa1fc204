/*
 * Stand-in for com.pocketdigi.utils.FLameUtils, an outside LAME wrapper that no registry serves.
 * Hands on to the jump3r LAME port. The input is headerless signed 16-bit PCM written with
 * DataOutputStream.writeShort, so it is read big-endian.
 */
package com.pocketdigi.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

public class FLameUtils {
    private final int channels;
    private final int sampleRate;
    private final int bitrate;

    public FLameUtils(int channels, int sampleRate, int bitrate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    /** Encodes the raw PCM file to an MP3 file; false when the input is missing or unreadable. */
    public boolean a(String rawPath, String mp3Path) {
        if (!new File(rawPath).isFile()) return false;
        AudioFormat format = new AudioFormat(sampleRate, 16, channels, true, true);
        LameEncoder encoder = new LameEncoder(format, bitrate,
                channels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                LameEncoder.QUALITY_MIDDLE, false);
        try {
            InputStream in = new FileInputStream(rawPath);
            OutputStream out = new FileOutputStream(mp3Path);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            for (int n; (n = readFully(in, pcm)) > 0; ) {
                out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n, mp3));
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            encoder.close();
        }
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        for (int n; total < buf.length && (n = in.read(buf, total, buf.length - total)) > 0; ) total += n;
        return total;
    }
}
