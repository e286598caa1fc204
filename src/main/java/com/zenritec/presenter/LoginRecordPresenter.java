/*
 * Reads the logged-in user from the local loginRecord table. getUser finds a row whose
 * login_status is 1, builds a UserModel from its columns, and stamps latest_login_date with the
 * current time; it returns null when no such row exists. The database is opened writable in the
 * constructor, and release does nothing.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.ipresenter.UserPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UserModel;

public class LoginRecordPresenter implements UserPresenter {

    private SQLiteDatabase database;

    public LoginRecordPresenter() {
        database=new DatabaseHelper(FandouApplication.context,"listenStory.db").getWritableDatabase();
    }




    @Override
    public void release() {

    }

    @Override
    public UserModel getUser() {
        // 查询当前登录的用户信息，并更新其最新登录时间
        Cursor cursor = database.query("loginRecord", null, "login_status"
                + "= ?", new String[]{String.valueOf(1)}, null, null, null);

        UserModel userModel=null;
        // Only the first matching row is read, and any other rows with status 1 are ignored. On an
        // empty result both checks fail and null is returned.
        if (cursor.getCount()>0 && cursor.moveToNext()) {
            // getColumnIndex returns -1 for a column missing from the table, so these names must
            // match the schema exactly.
            int user_id =cursor.getInt(cursor.getColumnIndex("user_Id"));
            String city =cursor.getString(cursor.getColumnIndex("user_city"));
            String create_date =cursor.getString(cursor.getColumnIndex("user_create_date"));
            String head_img_url =cursor.getString(cursor.getColumnIndex("user_head_img_url"));
            String mobile =cursor.getString(cursor.getColumnIndex("user_mobile"));
            String nickname =cursor.getString(cursor.getColumnIndex("user_nickname"));
            String openid =cursor.getString(cursor.getColumnIndex("user_OpenId"));
            String province =cursor.getString(cursor.getColumnIndex("user_Province"));
            String sex =cursor.getString(cursor.getColumnIndex("user_sex"));
            int user_integaralcount =cursor.getInt(cursor.getColumnIndex("user_integaralcount"));
            userModel=new UserModel(city, create_date, head_img_url, user_id, mobile, nickname,
                    openid, province, sex, user_integaralcount);

            ContentValues values = new ContentValues();
            // The time is stored as the decimal string of epoch milliseconds, not as a formatted
            // date.
            values.put("latest_login_date", String.valueOf(System.currentTimeMillis()));
            // The update matches by user_Id, so every row with that id is stamped, not only the
            // row that was read.
            database.update("loginRecord", values, "user_Id= ?", new String[]{String.valueOf(user_id)});
        }
        cursor.close();


        return userModel;
    }
}
