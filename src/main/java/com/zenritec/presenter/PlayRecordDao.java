/*
 * Implements PlayRecordPresenter on the playRecord table of listenStory.db, which is opened
 * writable in the constructor and held until release closes it, so the object must not be used
 * after release. Saving either inserts a new row or, when a row with the same volume_url already
 * has a positive last_play_time, only refreshes that time. Because getPlayRecords reads rows
 * newest first, a refreshed record moves to the front.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.ipresenter.PlayRecordPresenter;
import com.zenritec.model.PlayRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName PlayRecordDao
 * @Description 播放记录数据库访问对象
 */
public class PlayRecordDao implements PlayRecordPresenter {
    private Activity activity;
    private SQLiteDatabase database;

    public PlayRecordDao(Activity activity) {
        this.activity = activity;
        DatabaseHelper dbHelper = new DatabaseHelper(activity, "listenStory.db");
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns true when a row was inserted and false when an existing row's time was updated; rows
     * are keyed on volume_url alone, so records sharing a url share one row.
     */
    @Override
    public boolean savePlayRecord(PlayRecordModel record) {
        long time = 0;
        String url = record.volumeUrl;
        Cursor cursor = database.query("playRecord", new String[]{"last_play_time"}, "volume_url = ?", new String[]{url}, null, null, null);
        // Only the first matching row is read. No row, or a stored time of 0, leaves time at 0 and
        // takes the insert branch; a value that does not parse as a long throws
        // NumberFormatException.
        if (cursor.moveToNext()) {
            time = Long.parseLong(cursor.getString(cursor.getColumnIndex("last_play_time")));
        }
        cursor.close();
        if (time > 0) {
            ContentValues values = new ContentValues();
            values.put("last_play_time", System.currentTimeMillis());
            // Only last_play_time changes; name, cover and the other columns keep their
            // first-saved values.
            database.update("playRecord", values, "volume_url = ?", new String[]{url});
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put("volume_Name", record.volumeName);
            values.put("volume_cover", record.cover);
            values.put("volume_url", record.volumeUrl);
            values.put("last_play_time", System.currentTimeMillis());
            values.put("last_play_time", System.currentTimeMillis());
            values.put("series_name", record.seriesName);
            values.put("isbn", record.isbn);
            values.put("volume_Id", record.soundId);
            database.insert("playRecord", null, values);
            return true;
        }
    }

    /**
     * Builds one PlayRecordModel per row, newest last_play_time first; an empty table gives an
     * empty list, never null.
     */
    @Override
    public List<PlayRecordModel> getPlayRecords() {
        List<PlayRecordModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from playRecord order by last_play_time desc ", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_Id"));
            String volumeName = cursor.getString(cursor.getColumnIndex("volume_Name"));
            String url = cursor.getString(cursor.getColumnIndex("volume_url"));
            String cover = cursor.getString(cursor.getColumnIndex("volume_cover"));
            String soundId = cursor.getString(cursor.getColumnIndex("volume_Id"));
            String seriesName = cursor.getString(cursor.getColumnIndex("series_name"));
            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            PlayRecordModel model = new PlayRecordModel(volumeName, url, cover, seriesName, isbn, soundId);
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * Deletes by the _Id column; an id with no matching row deletes nothing.
     */
    @Override
    public void deleteRecord(int playRecordId) {
        database.delete("playRecord", "_Id= ?", new String[]{String.valueOf(playRecordId)});
    }

    @Override
    public void clearRecords() {
        database.delete("playRecord", null, null);
    }

    @Override
    public void release() {
        database.close();
    }
}
