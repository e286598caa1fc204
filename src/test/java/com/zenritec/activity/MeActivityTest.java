/*
 * Drives MeActivity's avatar change from picking a photo to saving it. A provider registered under
 * the "media" authority answers every query with one photo path, and GalleryActivity lists that
 * photo and returns it. MeActivity then asks for the system crop on that file, and the bitmap in
 * the crop result is written to avatarFile. The second test taps the version row and waits for the
 * up-to-date toast.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.GridView;

import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: a new avatar from the gallery, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest extends AppTest {
    /** The device's media store, with the one image the test put there. */
    public static class MediaStoreImages extends android.content.ContentProvider {
        /**
         * Static, so the test can set it after the provider is registered; every query reads it
         * again and puts it in its only row.
         */
        static String path;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns follow the caller's projection; MatrixCursor rejects a row whose length
            // differs from the column count, so only a one-column projection fits this
            // single-value row.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * The remaining provider members return neutral values, because the gallery path only
         * queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anImagePickedInTheGalleryIsCroppedAndBecomesTheAvatar() throws Exception {
        signIn();
        // The device's media store holds one photo.
        File photo = File.createTempFile("photo", ".png");
        // A 400x300 red image, so a saved 200-pixel width can only come from the cropped square.
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the MediaStore authority, so the gallery's MediaStore queries reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        MediaStoreImages.path = photo.getPath();

        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.circleview_completeinfo_capture).performClick();
        // The picture item in the avatar popup starts the gallery for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_view_seticon_picturecatch).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_gallery);
        // The gallery loads its images asynchronously; a count of 1 means it read the provider's
        // single row.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        // Passes the gallery's pick back to MeActivity, which must then start the crop checked
        // below.
        shadowOf(me).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo.getPath(), crop.intent.getData().getPath());
        // The system's crop screen returns the 200x200 square.
        Bitmap square = Bitmap.createScaledBitmap(red, 200, 200, false);
        // The crop result carries the cropped bitmap in the "data" extra.
        shadowOf(me).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("data", square));
        waitFor(() -> me.avatarFile.length() > 0);
        // A width of 200 proves the cropped square was saved, not the 400x300 original.
        assertTrue(android.graphics.BitmapFactory.decodeFile(me.avatarFile.getPath()).getWidth() == 200);
    }

    @Test
    public void theVersionCheckSaysThisIsTheLatest() {
        signIn();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.container_me_version).performClick();
        // Only the end of the toast text is fixed, so the check uses endsWith after making sure a
        // toast exists.
        waitFor(() -> lastToast() != null && lastToast().endsWith("当前已经是最新版本"));
    }
}
