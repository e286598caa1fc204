/*
 * Final step of login: the member list in the reply is parsed, and its first entry becomes the
 * app-wide FandouApplication.user. The loginRecord table is then updated for that user id. A known
 * user gets a refreshed login status and time, while a new one gets a full profile row.
 * loadCollection runs only after these steps, because it reads the user that was just set. Any
 * failure, including an empty list, shows a connection toast and skips the collection load.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UserModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberInfoCallback implements SimpleTask.onHttpAckListener {
    final LoginResponseCallback loginListener;

    MemberInfoCallback(LoginResponseCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onSuccess(String jsonObjectStr) {
        try {
            JSONObject obj = new JSONObject(jsonObjectStr);
            JSONArray array = obj.getJSONArray("infoList");//用户信息
            // UserListTypeToken preserves List<UserModel>, so Gson builds UserModel elements
            // instead of generic maps.
            Type listType = new UserListTypeToken(this).getType();

            Gson gson = new Gson();
            List<UserModel> model = gson.fromJson(array.toString(), listType);
            // get(0) throws on an empty infoList, which the catch handles, and any extra entries
            // are ignored. The user is set before the database work, so it stays set even if a
            // later step fails.
            FandouApplication.user = model.get(0);
            //打开登陆记录对象进行登陆时间的修改
            Cursor cursor = loginListener.presenter.database.query("loginRecord", null, "user_Id= ?", new String[]{String.valueOf(FandouApplication.user.id)}, null, null, null);
            // The row count decides between update and insert, so this code never adds a second
            // row for the same user id.
            if (cursor.getCount() > 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("login_status", String.valueOf(1));//登陆状态
                // Stored as millisecond text; getLastLoginMobile orders by this column to find the
                // latest user.
                contentValues.put("latest_login_date", String.valueOf(System.currentTimeMillis()));//最近登陆时间
                loginListener.presenter.database.update("loginRecord", contentValues, "user_Id= ?", new String[]{String.valueOf(FandouApplication.user.id)});
            } else {
                //添加最近登陆出现的用户
                ContentValues contentValues = new ContentValues();
                contentValues.put("user_Id", FandouApplication.user.id);
                contentValues.put("user_city", FandouApplication.user.city);
                contentValues.put("user_create_date", FandouApplication.user.createDate);
                contentValues.put("user_head_img_url", FandouApplication.user.headImgUrl);
                contentValues.put("user_mobile", FandouApplication.user.mobile);
                contentValues.put("user_nickname", FandouApplication.user.nickName);
                contentValues.put("user_OpenId", FandouApplication.user.openId);
                contentValues.put("user_Province", FandouApplication.user.province);
                contentValues.put("user_sex", FandouApplication.user.sex);
                contentValues.put("user_integaralcount", FandouApplication.user.integaralCount);
                contentValues.put("login_status", 1);//登陆状态
                contentValues.put("latest_login_date", String.valueOf(System.currentTimeMillis()));//最近登陆时间
                loginListener.presenter.database.insert("loginRecord", null, contentValues);
            }
            cursor.close();
            // Called last, so the collection request sees the newly set user and its mobile.
            loginListener.presenter.loadCollection();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(loginListener.presenter.activity, "连接异常,请检查是否连接需要验证的WIFI", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String ack) {
        ToastUtil.show(loginListener.presenter.activity, "连接异常，请稍候重试", Toast.LENGTH_SHORT);
    }
}
