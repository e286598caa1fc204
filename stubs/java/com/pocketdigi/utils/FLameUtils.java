/*
 * Stand-in for com.pocketdigi.utils.FLameUtils, an outside LAME wrapper that no registry serves.
 * Hands on to the jump3r LAME port through its low-level API (its simple encoder needs javax.sound,
 * which Android lacks). The input is headerless signed 16-bit PCM written with
 * DataOutputStream.writeShort, so it is read big-endian.
 */
package com.pocketdigi.utils;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FLameUtils {
    private static final int FRAMES = 1152;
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
        Lame lame = new Lame();
        LameGlobalFlags flags = init(lame);
        int[][] pcm = new int[2][FRAMES];
        byte[] mp3 = new byte[FRAMES * 5 / 4 + 7200];
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(rawPath)));
             OutputStream out = new FileOutputStream(mp3Path)) {
            for (int n; (n = read(in, pcm)) > 0; ) {
                out.write(mp3, 0, lame.lame_encode_buffer_int(flags, pcm[0], pcm[channels - 1], n, mp3, 0, mp3.length));
            }
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            lame.lame_close(flags);
        }
    }

    /** Joins the encoder's parts the way the port expects, then sets the format and bit rate. */
    private LameGlobalFlags init(Lame lame) {
        GainAnalysis gain = new GainAnalysis();
        BitStream bits = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePvt = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface decoder = new Interface();
        Common common = new Common();
        lame.setModules(gain, bits, presets, quantizePvt, quantize, vbrTag, version, id3, mpg);
        bits.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bits, version);
        presets.setModules(lame);
        quantize.setModules(bits, reservoir, quantizePvt, takehiro);
        quantizePvt.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bits);
        takehiro.setModules(quantizePvt);
        vbrTag.setModules(lame, bits, version);
        mpg.setModules(decoder, common);
        decoder.setModules(vbrTag, common);
        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = channels;
        flags.in_samplerate = sampleRate;
        flags.out_samplerate = sampleRate;
        flags.mode = channels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        flags.brate = bitrate;
        flags.quality = 5;
        id3.id3tag_init(flags);
        flags.write_id3tag_automatic = false;
        flags.findReplayGain = false;
        lame.lame_init_params(flags);
        return flags;
    }

    /** Reads up to one frame of samples per channel, interleaved, scaled to the full int range. */
    private int read(DataInputStream in, int[][] pcm) throws IOException {
        int n = 0;
        try {
            for (; n < FRAMES; n++) {
                for (int c = 0; c < channels; c++) pcm[c][n] = in.readShort() << 16;
            }
        } catch (EOFException end) {
            // the last, partial frame
        }
        return n;
    }
}
