/*
 * Drives the older recording screens (VolumeRecordActivity3, VolumeRecordActivity and
 * RecordActivity) through recording, stopping, uploading, sharing and deleting. In the
 * MediaRecorder tests the test writes bytes into the take file itself between the two record
 * clicks. The lame test instead feeds a tone into the shadow AudioRecord and waits for the raw
 * file and then the mp3 to grow. Recording and storage permissions are granted before every test.
 */
package com.zenritec.activity;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier recorders, which record through MediaRecorder: the device's encoder writes the take. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRecordersTest extends AppTest {
    @Before
    public void microphone() {
        // Granted before each test, so every recorder screen sees microphone and storage access as
        // already held when its record button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void theThirdRecorderSavesUploadsAndSharesATake() throws Exception {
        signIn();
        // With WeChat installed, the share choice reaches the WeChat API, whose sent requests are
        // kept in a list the test reads afterwards.
        installWeChat();
        VolumeRecordActivity3 activity = Robolectric.buildActivity(VolumeRecordActivity3.class).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        // Writing 4096 bytes between the start and stop clicks gives the take a non-empty file to
        // save and upload.
        Files.write(activity.currentFile.file.toPath(), new byte[4096]);
        activity.findViewById(R.id.iv_record).performClick();

        activity.findViewById(R.id.tv_upload).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_inputContent)).setText("take3");
        // Confirming the name starts saving and uploading, which finish asynchronously; that is
        // why the next line polls both the saved flag and the share popup.
        name.findViewById(R.id.btn_view_dialog_tip_extra).performClick();
        waitFor(() -> activity.currentFile.saved && activity.sharePopup.isShowing());
        // Item 0 of the share menu is the choice that the scene assertion below expects to be the
        // timeline.
        shadowOf((ListView) activity.sharePopup.getContentView().findViewById(R.id.lv_view_list)).performItemClick(0);
        // The last entry in the sent list is the request made by the click just above.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StubApi.sent.get(WXAPIFactory.StubApi.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theThirdRecorderDeletesATakeOnConfirm() throws Exception {
        VolumeRecordActivity3 activity = Robolectric.buildActivity(VolumeRecordActivity3.class).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        File take = activity.currentFile.file;
        Files.write(take.toPath(), new byte[16]);
        activity.findViewById(R.id.iv_record).performClick();
        activity.findViewById(R.id.iv_delete_volume).performClick();
        // The confirm button of the delete dialog is found by tag 1; after it, the take file is
        // gone and currentFile is reset to null.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertFalse(take.exists());
        assertEquals(null, activity.currentFile);
    }

    @Test
    public void theFirstRecorderDeletesItsTake() throws Exception {
        VolumeRecordActivity activity = Robolectric.buildActivity(VolumeRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_record).performClick();
        Files.write(activity.audioFile.toPath(), new byte[16]);
        activity.findViewById(R.id.tv_record).performClick();
        // The share dialog that opens after stopping is dismissed first, so the delete button
        // behind it can be clicked.
        activity.shareDialog.dismiss();
        activity.findViewById(R.id.iv_delete).performClick();
        assertFalse(activity.audioFile.exists());
    }

    @Test
    public void theLameRecorderEncodesItsTakeToMp3() throws Exception {
        // The shadow AudioRecord reads from a Tone source, so the recording thread gets real
        // samples; clearSource at the end puts the default back for other tests.
        org.robolectric.shadows.ShadowAudioRecord.setSource(new VolumeRecordActivityWavTest.Tone());
        File mp3 = new File(android.os.Environment.getExternalStorageDirectory(), "test.mp3");
        // Removing any mp3 left by an earlier run keeps the length check from passing on an old
        // file.
        mp3.delete();
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        activity.findViewById(R.id.iv_record).performClick();
        File raw = new File(android.os.Environment.getExternalStorageDirectory(), "originFile.raw");
        // Waiting for more than 44100 bytes of raw audio before stopping makes sure the encoder
        // has input to turn into frames.
        waitFor(() -> raw.length() > 44100);
        activity.findViewById(R.id.iv_record).performClick();
        waitFor(() -> mp3.length() > 1000);
        byte[] head = Files.readAllBytes(mp3.toPath());
        // An MPEG-1 layer III frame header starts the file.
        assertEquals(0xFF, head[0] & 0xFF);
        // Masking with 0xE0 keeps the top three bits of the second byte; together with 0xFF in the
        // first byte these form the 11 set sync bits of the frame header.
        assertEquals(0xE0, head[1] & 0xE0);
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
    }
}
