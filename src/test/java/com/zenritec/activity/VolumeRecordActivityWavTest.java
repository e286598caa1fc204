/*
 * Tests the WAV recorder screen against a simulated microphone. Before each test the needed
 * permissions are granted and a Tone source is installed in ShadowAudioRecord; after each test the
 * source is cleared. recordATake is the common start: tap record, let about 300 ms of tone be
 * captured, tap again to stop. From there the tests follow the take through upload, sharing,
 * deletion, playback and replacement. They read the activity's currentRecord, popups and controls
 * directly, and check files on disk and the backend's replies over HTTP.
 */
package com.zenritec.activity;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.helper.util.HttpUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolumeRecordActivityWavTest extends AppTest {
    @Before
    public void microphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new Tone());
    }

    /** The microphone hears a steady tone, in real time. */
    static class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Running sample index across all reads, so the sine carries on between buffers without a
         * jump; one test reads it to tell whether anything still pulls samples.
         */
        int t;

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            try {
                // Sleeping for the buffer's length at 44100 samples a second makes capture run in
                // real time: a request for 4410 shorts blocks for 100 ms.
                Thread.sleep(sizeInShorts * 1000L / 44100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread that called read can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            }
            // Amplitude 8000 stays well inside the short range; advancing by 1/10 radian per
            // sample gives a period of about 63 samples.
            for (int i = 0; i < sizeInShorts; i++, t++) audioData[offsetInShorts + i] = (short) (8000 * Math.sin(t / 10.0));
            return sizeInShorts;
        }
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    private VolumeRecordActivityWav recordATake() throws InterruptedException {
        VolumeRecordActivityWav activity = Robolectric.buildActivity(VolumeRecordActivityWav.class).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        // At 44100 samples a second, the 300 ms between start and stop is roughly 13000 samples of
        // tone.
        Thread.sleep(300);
        activity.findViewById(R.id.iv_record).performClick();
        return activity;
    }

    @Test
    public void aTakeIsSavedUploadedAndSharedToWeChat() throws Exception {
        // The upload and the share both run after signIn and installWeChat have been called.
        signIn();
        installWeChat();
        VolumeRecordActivityWav activity = recordATake();
        byte[] take = Files.readAllBytes(activity.currentRecord.file.toPath());
        // A WAV file starts with the ASCII tag RIFF. Requiring more than the 44-byte header plus
        // 1000 bytes means a take with almost no audio fails.
        assertEquals("RIFF", new String(take, 0, 4));
        assertTrue(take.length > 44 + 1000);

        activity.findViewById(R.id.tv_upload).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_inputContent)).setText("story");
        // The typed name, story, becomes the uploaded file's name, as the later list check shows.
        name.findViewById(R.id.btn_view_dialog_tip_extra).performClick();
        PopupWindow share = activity.sharePopup;
        // share is held in a local because the lambda needs an effectively final reference. The
        // wait ends only once the record is marked saved and the share menu is showing.
        waitFor(() -> activity.currentRecord.saved && share.isShowing());
        assertTrue(lastToast().endsWith("上传成功"));

        // The upload is also checked on the backend: the shared-volume list for the signed-in
        // user's mobile must contain story.mp3.
        String list = HttpUtils.get(com.zenritec.listenedstory.FandouApplication.domain
                + "/wechat/api/getUploadFileList?type=sharedVolume&page=1&userId=" + com.zenritec.listenedstory.FandouApplication.user.mobile);
        assertTrue(list, list.contains("story.mp3"));

        ListView menu = share.getContentView().findViewById(R.id.lv_view_list);
        shadowOf(menu).performItemClick(1);
        // The stub API keeps each request sent; the last one must be the one from tapping item 1,
        // a share to a chat session.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StubApi.sent.get(WXAPIFactory.StubApi.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String served = ((com.tencent.mm.sdk.modelmsg.WXMusicObject) req.message.mediaObject).musicDataUrl;
        assertTrue(activity.isFinishing());
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(served).openConnection();
        byte[] back;
        try (java.io.InputStream in = get.getInputStream()) {
            back = in.readAllBytes();
        }
        // Fetching the shared music URL returns as many bytes as the take on disk.
        assertEquals(take.length, back.length);
    }

    @Test
    public void closingTheScreenWhileRecordingLetsGoOfTheMicrophone() throws Exception {
        // A fresh Tone is installed so this test can read its own counter.
        Tone microphone = new Tone();
        ShadowAudioRecord.setSource(microphone);
        org.robolectric.android.controller.ActivityController<VolumeRecordActivityWav> screen = Robolectric.buildActivity(VolumeRecordActivityWav.class).setup();
        screen.get().findViewById(R.id.iv_record).performClick();
        Thread.sleep(200);
        screen.pause().stop().destroy();
        int heard = microphone.t;
        Thread.sleep(300);
        // The screen is torn down while still recording. Any reader still running would move t on
        // by about 13000 samples in the 300 ms, so an unchanged count shows the microphone was let
        // go.
        assertEquals(heard, microphone.t);
    }

    @Test
    public void anUnsavedTakeIsDeletedOnConfirm() throws Exception {
        VolumeRecordActivityWav activity = recordATake();
        File take = activity.currentRecord.file;
        assertTrue(take.exists());
        activity.findViewById(R.id.iv_delete_volume).performClick();
        // The confirm dialog's buttons are found by tag; here tag 1 confirms the deletion.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertFalse(take.exists());
    }

    @Test
    public void theTakePlaysBackInTheControllerUntilItEnds() throws Exception {
        VolumeRecordActivityWav activity = recordATake();
        String take = activity.currentRecord.file.getAbsolutePath();
        // The shadow MediaPlayer needs media info for a data source to play it: 600000 ms of
        // duration, ten minutes, and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(take),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        activity.findViewById(R.id.iv_playback).performClick();
        assertTrue(activity.playbackPopup.isShowing());
        // Progress above zero shows playback is driving the seek bar.
        waitFor(() -> activity.volumeSeekBar.getProgress() > 0);
        activity.controlButton.performClick();
        assertEquals(com.zenritec.model.PlayingVolumeModel.PlayStatus.Pause, activity.playStatus);
        activity.controlButton.performClick();
        // Idling the main looper 100 ms past the ten-minute duration lets the simulated track
        // finish, after which the playback popup must have closed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.playbackPopup.isShowing());
    }

    @Test
    public void aNewTakeReplacesAnUnsavedOneAndBackWhileRecordingAsksFirst() throws Exception {
        VolumeRecordActivityWav activity = recordATake();
        File first = activity.currentRecord.file;
        activity.findViewById(R.id.iv_record).performClick();
        // Recording over an unsaved take asks first; tag 0 discards the first file and starts a
        // new recording, which the record label then shows.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
        assertFalse(first.exists());
        assertEquals("停止录音", ((android.widget.TextView) activity.findViewById(R.id.tv_recordSign)).getText().toString());

        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Back while recording only opens a confirm dialog; the activity finishes once tag 1 is
        // chosen.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
