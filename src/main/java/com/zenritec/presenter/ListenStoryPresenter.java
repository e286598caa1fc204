/*
 * Presenter for login, whose steps form a chain of callbacks. login posts the account and
 * password; LoginResponseCallback then requests member details through memberTask.
 * MemberInfoCallback records the login and calls loadCollection, which clears collectionsSynced
 * and asks the server for the user's collection. The activity must implement NetworkView, and the
 * "listenStory.db" database opened in the constructor also serves getLastLoginMobile. release
 * stops whichever of the two requests has been started.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.h.NetworkView;
import com.zenritec.ipresenter.TokenPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class ListenStoryPresenter implements TokenPresenter {
	private SimpleTask loginTask;
	/**
	 * Package-private so that LoginResponseCallback can store the member request it starts, which
	 * lets release stop it.
	 */
	SimpleTask memberTask;//获取用户信息的简单任务对象
	Activity activity;
	NetworkView view;
	SQLiteDatabase database;

	public ListenStoryPresenter(Activity activity) {
		this.activity = activity;
		// The cast throws ClassCastException if the activity does not implement NetworkView.
		view = (NetworkView) activity;
		database = new DatabaseHelper(FandouApplication.context, "listenStory.db").getWritableDatabase();
	}

	/**
	 * 登陆功能实现
	 *
	 * @param account  账号
	 * @param password 密码
	 */
	@Override
	public void login(String account, String password) {
		List<Pair<String, String>> pairList = new ArrayList<>();
		pairList.add(new Pair<String, String>("account", account));
		pairList.add(new Pair<String, String>("pwd", password));
		loginTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/login", pairList)
				.ui(view)
				.setOnHttpAckListener(new LoginResponseCallback(this, account))
				.start();
	}

	@Override
	public void release() {
		// Either task can still be null, for example if login never ran or never got an ok status.
		if (loginTask != null) {
			loginTask.stop();
		}
		if (memberTask != null) {
			memberTask.stop();
		}
	}

	final void loadCollection() {
		if (FandouApplication.user != null) {
			// Cleared before the request is sent, so a true value from an earlier session does not
			// carry over into this login.
			FandouApplication.collectionsSynced = false;
			database = new DatabaseHelper(FandouApplication.context, "listenStory.db").getWritableDatabase();
			List<Pair<String, String>> pairList = new ArrayList<>();
			// The server keys collections by mobile number rather than by the numeric id used in
			// the local tables.
			pairList.add(new Pair<String, String>("userId", FandouApplication.user.mobile));
			new SimpleTask(FandouApplication.domain + "/wechat/api/sound/searchCollection", pairList)
					.setOnHttpAckListener(new CollectionSyncListener(this))
					.start();
		}
	}
	
	/**
	 * 获取最近一次登录用户的手机号
	 */
	@Override
	public String getLastLoginMobile() {
		String mobile = null;
		// Rows are ordered by latest_login_date descending, so the first row is the most recent
		// login; null is returned when the table is empty.
		Cursor cursor = database.query("loginRecord", new String[]{"user_mobile"}, null, null, null, null, "latest_login_date desc");
		if (cursor.moveToNext()) {
			mobile = cursor.getString(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return mobile;
	}
}
