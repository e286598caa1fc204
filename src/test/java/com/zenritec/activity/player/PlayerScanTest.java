/*
 * Drives PlayerActivity's scan button from start to finish under Robolectric. With the camera
 * granted, a click must start CaptureActivity for a result. The scanned kind and text go in as
 * system properties just before that capture screen is built, and its result code and intent are
 * then fed back to the player. The tests check what the player does next: a confirmation popup
 * holding the looked-up book name, a SearchResultActivity started with bookName and isbn extras,
 * audio played from a reader QR code, a refused camera, or a fresh lookup when a long playlist is
 * pulled. The properties are JVM-wide state, so they are cleared after each test.
 */
package com.zenritec.activity.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenritec.AppTest;
import com.zenritec.activity.SearchResultActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zxing.view.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerScanTest extends AppTest {
    @After
    public void clearScanner() {
        // Clearing both keys keeps one test's scanned values from reaching a later test that
        // builds the capture screen.
        System.clearProperty("capture.text");
        System.clearProperty("capture.kind");
    }

    /** Taps the scan icon; the scanner stand-in "sees" the barcode and its result returns to the player. */
    private PlayerActivity scan(String isbn) {
        // The one-argument form always scans a barcode.
        return scan("barcode", isbn);
    }

    private PlayerActivity scan(String kind, String text) {
        // Each scan gets a fresh player; setup() takes it through create, start and resume.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // The player is given window focus before the scan, as a shown window would be.
        player.onWindowFocusChanged(true);
        return scan(player, kind, text);
    }

    private PlayerActivity scan(PlayerActivity player, String kind, String text) {
        // Granting CAMERA first makes the click start the scanner at once. Without the grant, the
        // click asks for the permission instead, as withoutTheCameraTheScanDoesNotStart shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        player.findViewById(R.id.iv_main_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        // Fails early if the click took any path other than starting CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // Both properties must be set before buildActivity(...).setup() below, because setup runs
        // the capture screen's create and resume straight away.
        System.setProperty("capture.kind", kind);
        System.setProperty("capture.text", text);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // receiveResult matches the intent to the recorded request and calls the player's
        // onActivityResult with that request code and the capture's result code and intent, as
        // returning from the scanner would.
        shadowOf(player).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return player;
    }

    private static PopupWindow confirmDialog() {
        // The confirmation is a PopupWindow. This returns the most recently shown one, or null
        // before any has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void confirmOpensTheSearch(PlayerActivity player, String bookName, String isbn) {
        // The name may be filled in only after the scan result has been handled, so the test waits
        // until the popup is showing with exactly that name in its input field.
        waitFor(() -> confirmDialog() != null && confirmDialog().isShowing()
                && bookName.equals(((EditText) confirmDialog().getContentView().findViewById(R.id.et_input_msg)).getText().toString()));
        confirmDialog().getContentView().findViewById(R.id.tv_confirm).performClick();
        // Confirming must start SearchResultActivity, with the name and ISBN carried in the
        // bookName and isbn extras.
        Intent search = shadowOf(player).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(bookName, search.getStringExtra("bookName"));
        assertEquals(isbn, search.getStringExtra("isbn"));
    }

    @Test
    public void aBarcodeTheBackendKnowsOpensTheSearchForItsBook() {
        confirmOpensTheSearch(scan("9787532767144"), "小王子", "9787532767144");
    }

    @Test
    public void aBarcodeOnlyTheBookSiteKnowsIsNamedFromThereAndSaved() {
        PlayerActivity player = scan("9787020002207");
        confirmOpensTheSearch(player, "红楼梦", "9787020002207");
        // Afterwards the backend is asked for the same ISBN directly. A record carrying the same
        // name shows that the name found for this scan was stored there.
        String saved = com.helper.util.HttpUtils.get(FandouApplication.domain + "/wechat/api/getBookNameFromISBN?isbn=9787020002207&version=2");
        assertEquals("{\"success\":1,\"data\":[{\"isbn\":\"9787020002207\",\"bookName\":\"红楼梦\"}]}", saved);
    }

    @Test
    public void aBookSiteNameWithSpacesAndAnAmpersandIsSavedWhole() {
        // The expected record keeps both spaces and the ampersand, so the name must reach the
        // backend neither cut at '&' nor altered.
        confirmOpensTheSearch(scan("9787544710060"), "Romeo & Juliet", "9787544710060");
        String saved = com.helper.util.HttpUtils.get(FandouApplication.domain + "/wechat/api/getBookNameFromISBN?isbn=9787544710060&version=2");
        assertEquals("{\"success\":1,\"data\":[{\"isbn\":\"9787544710060\",\"bookName\":\"Romeo & Juliet\"}]}", saved);
    }

    @Test
    public void aBarcodeNobodyKnowsAsksForTheBookName() {
        // For an ISBN with no known name, the popup still opens but its input is left empty for
        // the user to type.
        scan("9780000000002");
        waitFor(() -> confirmDialog() != null && confirmDialog().isShowing());
        assertEquals("", ((EditText) confirmDialog().getContentView().findViewById(R.id.et_input_msg)).getText().toString());
    }

    @Test
    public void aQrCodeWithABookNameOpensTheSearch() {
        // The QR code's text is taken as the book name and opens the search directly; no
        // confirmation popup is asserted first.
        PlayerActivity player = scan("qrcode", "夏洛的网");
        Intent search = shadowOf(player).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("夏洛的网", search.getStringExtra("bookName"));
    }

    @Test
    public void aReaderAudioQrCodePlaysItsAudio() {
        // The code PlayerActivity's QR screen shows for a track.
        String url = "http://localhost/media/tone_a.wav";
        // The reader code is the 16-character prefix FD_READER_MUSIC: followed by a play URL whose
        // source parameter is the Base64 of the local track URL.
        String code = "FD_READER_MUSIC:http://wechat.audio-service.example/wechat/api/sound/play?source="
                + java.util.Base64.getEncoder().encodeToString(url.getBytes());
        // code.substring(16) drops exactly that prefix, so the media info is registered for the
        // play URL the player should open. Robolectric's media player needs info registered for a
        // source before it accepts it. MediaInfo(600000, 0) gives a ten-minute duration and no
        // preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(code.substring(16)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        PlayerActivity player = scan("qrcode", code);
        // The test ends once the song-name field shows the reader-audio title.
        waitFor(() -> "读绘本音频".equals(((android.widget.TextView) player.findViewById(R.id.tv_main_songname)).getText().toString()));
    }

    @Test
    public void withoutTheCameraTheScanDoesNotStart() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        player.findViewById(R.id.iv_main_scan).performClick();
        // Without the grant, the click makes a permission request, which Robolectric records as a
        // started-for-result intent, here with request code 1.
        assertEquals(1, shadowOf(player).getNextStartedActivityForResult().requestCode);
        // The denial is delivered for that same request code 1.
        player.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(null, shadowOf(player).getNextStartedActivityForResult());
        // The check uses endsWith because the toast helper may put a style mark before the text.
        assertTrue(lastToast().endsWith("请开放打开摄像头的权限"));
    }

    @Test
    public void pullingALongPlaylistAfterAScanLooksTheBookUpAgain() {
        // The controller is kept so that a new intent can later be delivered to this same player.
        org.robolectric.android.controller.ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerActivity player = controller.get();
        player.onWindowFocusChanged(true);
        com.zenritec.model.HimalayaISBNModel model = new com.zenritec.model.HimalayaISBNModel();
        java.util.ArrayList<com.zenritec.model.HimalayaISBNModel.BookDataModel> list = new java.util.ArrayList<>();
        // Thirty identical rows make the list long enough for the scroll below to reach its end.
        for (int i = 0; i < 30; i++) list.add(model.new BookDataModel("", "101", "小王子 第一章", "http://localhost/media/tone_a.wav"));
        // newIntent hands the player the channel-mode playlist through onNewIntent before the
        // scan.
        controller.newIntent(new Intent().putExtra("mode", "channel").putExtra("INTENT_EXTRA", list));
        scan(player, "barcode", "9787532767144");
        // Only a popup that has a dismiss button counts, which tells the confirmation apart from
        // any other popup.
        waitFor(() -> confirmDialog() != null && confirmDialog().isShowing() && confirmDialog().getContentView().findViewById(R.id.tv_dismiss) != null);
        confirmDialog().getContentView().findViewById(R.id.tv_dismiss).performClick();

        // isbnPopup is read straight from the player; its list and pull layout are the views the
        // scroll is sent to.
        android.widget.ListView rows = player.isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
        com.whos.swiperefreshandload.view.SwipeRefreshLayout pull = player.isbnPopup.getContentView().findViewById(R.id.refresh_pop_list);
        // The list is scrolled to its last eight rows.
        pull.onScroll(rows, 22, 8, 30);
        // The first visible row (22) plus the 8 visible rows equals the 30 rows in all, so the
        // scroll sits at the bottom. The confirmation popup with a dismiss button showing again
        // means the book was looked up again.
        waitFor(() -> confirmDialog().isShowing() && confirmDialog().getContentView().findViewById(R.id.tv_dismiss) != null);
    }
}
