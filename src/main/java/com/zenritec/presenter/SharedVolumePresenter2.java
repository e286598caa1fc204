package com.zenritec.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.ipresenter.SharedVolumePresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.helper.view.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedVolumePresenter2 extends PagedPresenter implements SharedVolumePresenter {
    private SQLiteDatabase database;
    /**
     * Formats a file's last-modified time for the list on a 24-hour clock with seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public SharedVolumePresenter2() {
        super(false);
        database = new DatabaseHelper(FandouApplication.context,
                "listenStory.db").getWritableDatabase();
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    @Override
    public List<SharedVolumeModel> getSharedVolumes(String userId) {
        List<SharedVolumeModel> volumes = new ArrayList<>();
        // Selects all columns of the rows whose user_Id equals userId; no matching rows gives an
        // empty list.
        Cursor cursor = database.query("sharedVolume", null, "user_Id= ?",
                new String[]{userId}, null,
                null, null);
        while (cursor.moveToNext()) {
            String volume_name = cursor.getString(cursor
                    .getColumnIndex("volume_name"));
            String volume_path = cursor.getString(cursor
                    .getColumnIndex("volume_path"));
            String shareUrl = cursor.getString(cursor
                    .getColumnIndex("volume_shared_url"));
            // The row is kept even when the file is gone, so the list still shows it, with the
            // missing-file notice in place of a time.
            File file = new File(volume_path);
            if (file.exists()) {
                volumes.add(new SharedVolumeModel(volume_path, shareUrl, volume_name,
                        true, dateFormat.format(new Date(file.lastModified()))));
            } else {
                volumes.add(new SharedVolumeModel(volume_path, shareUrl, volume_name,
                        false, "文件不存在或已被删除"));
            }

        }
        cursor.close();
        return volumes;
    }

    @Override
    public void deleteVolume(String path) {
        // Deletes every row with this path. The success toast appears only when at least one row
        // was removed; nothing is shown for zero.
        int row = database.delete("sharedVolume", "volume_path= ? ",
                new String[]{path});
        if (row > 0) {
            ToastUtil
                    .showSuccessToast(FandouApplication.context, "删除成功", Toast.LENGTH_SHORT);
        }
    }
}
