/*
 * Binds the current user to a channel by code and records that binding locally. bindChannel sends
 * a request carrying the user's mobile and the code, and ChannelBindListener handles the reply.
 * saveChannelBind then writes channelName and channelId into the channelBind table under the user
 * id, so those two fields must be set before it runs. The database is opened writable in the
 * constructor.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.h.ChannelView;
import com.zenritec.ipresenter.PairPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

public class ChannelBindPresenter extends PagedPresenter implements PairPresenter {
    ChannelView view;
    String channelName;
    String channelId;
    private SQLiteDatabase database;
    private SimpleTask channelTask;

    public ChannelBindPresenter(ChannelView view) {
        super(false);
        this.view=view;
        database=new DatabaseHelper(FandouApplication.context,"listenStory.db").getWritableDatabase();
    }

    @Override
    public void bindChannel(String userName, String code) {
        channelTask = new SimpleTask("http://search.example:84/channel/channlInefo?userName="+FandouApplication.user.mobile+"&code="+code).ui(view).setOnHttpAckListener(new ChannelBindListener(this)).start();

    }


    @Override
    public void start() {

    }

    @Override
    public void release() {
        if (channelTask!=null)
        channelTask.stop();
    }

    /**
     * Works as an upsert keyed by user id. A query first looks for an existing row. If one exists,
     * its channel name and id are updated. Otherwise a new row is inserted together with the user
     * id, so writes made here keep one row per user.
     */
    final void saveChannelBind() {
        Cursor cursor = database.query("channelBind", null, "user_Id" + " = ?", new String[]{String.valueOf(FandouApplication.user.id)}, null, null, null);
        if (cursor.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("channel_name", channelName);
            contentValues.put("channel_Id", channelId);
            database.update("channelBind", contentValues, "user_Id= ?", new String[]{String.valueOf(FandouApplication.user.id)});
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("channel_Id",channelId);
            contentValues.put("channel_name",channelName);
            contentValues.put("user_Id",String.valueOf(FandouApplication.user.id));
            database.insert("channelBind", null, contentValues);
        }
        // The cursor is only used for its count, and it is closed after the write on both
        // branches.
        cursor.close();
    }
}
