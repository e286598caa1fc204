/*
 * Keeps play history in the playRecord table of listenStory.db and keeps the shared PlayQueue in
 * step with it, working directly on BookDataModel. recordPlay inserts or refreshes a row keyed by
 * soundUrl and reports which of the two happened. addToPlayQueue uses that answer to either move
 * the item to the queue's head or append it through PlayQueue.add. queryRecords returns the most
 * recently played rows first.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenritec.activity.player.PlayQueue;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.model.HimalayaISBNModel;

import java.util.ArrayList;
import java.util.List;

// 播放记录数据库访问对象
public class PlayRecordManager {
    private Activity activity;
    private SQLiteDatabase database;

    public PlayRecordManager(Activity activity) {
        this.activity = activity;
        DatabaseHelper dbHelper = new DatabaseHelper(activity, "listenStory.db");
        database = dbHelper.getWritableDatabase();
    }

    // 记录播放状态（插入或更新播放记录）
    public boolean recordPlay(HimalayaISBNModel.BookDataModel bookData) {
        // Returns true for a new row and false when a row with this soundUrl already had a
        // positive last_play_time; for example, a url played before returns false and only its
        // time is bumped.
        long time = 0;
        String url = bookData.soundUrl;
        Cursor cursor = database.query("playRecord", new String[]{"last_play_time"}, "volume_url = ?", new String[]{url}, null, null, null);
        if (cursor.moveToNext()) {
            time = Long.parseLong(cursor.getString(cursor.getColumnIndex("last_play_time")));
        }
        cursor.close();
        if (time > 0) {
            // 更新播放时间，用于排序
            ContentValues values = new ContentValues();
            values.put("last_play_time", System.currentTimeMillis());
            database.update("playRecord", values, "volume_url = ?", new String[]{url});
            return false;
        } else {

            // New rows copy name, cover, url, series, isbn and soundId from bookData; later plays
            // only refresh the time, so these columns keep their first values.
            ContentValues values = new ContentValues();
            values.put("volume_Name", bookData.soundName);
            values.put("volume_cover", bookData.image);
            values.put("volume_url", bookData.soundUrl);
            values.put("last_play_time", System.currentTimeMillis());
            values.put("last_play_time", System.currentTimeMillis());
            values.put("series_name", bookData.serierName);
            values.put("isbn", bookData.ISBN);
            values.put("volume_Id",bookData.soundId);
            database.insert("playRecord", null, values);
            return true;
        }
    }

    // 查询并返回所有播放记录
    public List<HimalayaISBNModel.BookDataModel> queryRecords() {
        List<HimalayaISBNModel.BookDataModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from playRecord order by last_play_time desc ", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_Id"));
            String soundName = cursor.getString(cursor.getColumnIndex("volume_Name"));
            String soundUrl = cursor.getString(cursor.getColumnIndex("volume_url"));
            String image = cursor.getString(cursor.getColumnIndex("volume_cover"));
            String soundId = cursor.getString(cursor.getColumnIndex("volume_Id"));
            String seriesName = cursor.getString(cursor.getColumnIndex("series_name"));
            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
            // BookDataModel is an inner class, so a new HimalayaISBNModel instance is created to
            // construct each item.
            list.add(new HimalayaISBNModel().new BookDataModel(image, soundId, soundName, soundUrl, seriesName, isbn));
        }
        cursor.close();
        return list;
    }

    // 清空播放记录
    public void clearRecords() {
        database.delete("playRecord", null, null);
    }

    // 记录播放；已播放过的项目移到播放队列队首，否则加入播放队列
    public void addToPlayQueue(HimalayaISBNModel.BookDataModel bookData) {
        // A null or empty soundUrl returns before anything is recorded, since both rows and queue
        // matches are keyed on it.
        if (TextUtils.isEmpty(bookData.soundUrl))
            return;
        if (!recordPlay(bookData)) {
            List<HimalayaISBNModel.BookDataModel> list = PlayQueue.getInstance().getItems();
            // Iterating a copy lets the loop remove from list without a
            // ConcurrentModificationException. Only the first item with the same soundUrl is
            // removed, and each queue item needs a non-null soundUrl.
            List<HimalayaISBNModel.BookDataModel> copy = new ArrayList<>(list);
            for (HimalayaISBNModel.BookDataModel item : copy) {
                if (item.soundUrl.equals(bookData.soundUrl)) {
                    list.remove(item);
                    break;
                }
            }
            // The item goes to index 0 of the list getItems returned, so a replayed item ends up
            // at the head even when no match was found in the queue.
            list.add(0, bookData);
        } else {
            PlayQueue.getInstance().add(bookData);
        }
    }
}
