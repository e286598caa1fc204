/*
 * Tests the list of a signed-in user's shared recordings. uploads() counts the server's existing
 * entries, registers the new file names, opens RecordVolumeListActivity2 and waits until the list
 * shows the old rows plus the new ones. Tapping a row must open the player in record mode. The
 * share menu must send a timeline music message with the recording's URL. A confirmed delete must
 * remove that row both in the list and on the server.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.util.HttpUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenritec.AppTest;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** "My audio": the user's uploaded recordings, played, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordVolumeListActivity2Test extends AppTest {
    /**
     * The number of entries before this test's uploads; the waits and later checks compare counts
     * against it because rows from earlier tests stay on the server.
     */
    private static int before;

    /** The list, after the names are uploaded beside the user's earlier uploads. */
    private static ListView uploads(String... names) {
        signIn();
        String list0 = HttpUtils.get(FandouApplication.domain + "/wechat/api/getUploadFileList?type=sharedVolume&page=1&userId=" + FandouApplication.user.mobile);
        // Counts occurrences of the fileName key in the response: split with -1 keeps trailing
        // empty pieces, so two occurrences give three pieces, and minus one gives 2.
        before = list0.split("\"fileName\"", -1).length - 1;
        for (String name : names) {
            // Each name's music URL is built from the name, which the share test later checks in
            // the sent message.
            HttpUtils.get(FandouApplication.domain + "/wechat/api/saveUploadFileInfo?type=sharedVolume&filePath=sharedVolume&time=2026-12-16&userId="
                    + FandouApplication.user.mobile + "&fileName=" + name + "&musicUrl=http://word.example/" + name);
        }
        RecordVolumeListActivity2 activity = Robolectric.buildActivity(RecordVolumeListActivity2.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_volumes);
        waitFor(() -> list.getAdapter().getCount() == before + names.length);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Returns the index of the child row whose name text matches, since earlier uploads move
     * positions; throws AssertionError when no row matches.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_volumeName)).getText().toString().equals(name)) return i;
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aRecordingIsPlayedAndSharedToWeChat() {
        ListView list = uploads("take.mp3");
        RecordVolumeListActivity2 activity = (RecordVolumeListActivity2) list.getContext();
        shadowOf(list).performItemClick(row(list, "take.mp3"));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is told through the mode extra that it is playing a user recording.
        assertEquals("record", play.getStringExtra("mode"));

        installWeChat();
        list.getChildAt(row(list, "take.mp3")).findViewById(R.id.iv_share).performClick();
        // Item 0 of the share menu is the choice that the assertion below expects to be the
        // timeline scene.
        shadowOf((ListView) activity.menuPopup.getContentView().findViewById(R.id.lv_view_list)).performItemClick(0);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.StubApi.sent.get(WXAPIFactory.StubApi.sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://word.example/take.mp3", ((WXMusicObject) req.message.mediaObject).musicDataUrl);
    }

    @Test
    public void aConfirmedDeleteRemovesTheRightRowHereAndOnTheServer() {
        ListView list = uploads("one.mp3", "two.mp3");
        list.getChildAt(row(list, "two.mp3")).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        // The count drops to before plus one, leaving only one.mp3 of this test's uploads.
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        String left = HttpUtils.get(FandouApplication.domain + "/wechat/api/getUploadFileList?type=sharedVolume&page=1&userId=" + FandouApplication.user.mobile);
        // The server's list must no longer name two.mp3; the response itself is the failure
        // message.
        assertFalse(left, left.contains("two.mp3"));
    }
}
