/*
 * Loads the member record after registration and makes it the application's current user. It reads
 * the "infoList" array from the response, parses it into UserModel objects and stores the first
 * one in FandouApplication.user. Parse problems are printed and ignored, so the previous user
 * stays set.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UserModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GetMemberListener implements SimpleTask.onHttpAckListener {
    final RegisterPresenter presenter;

    GetMemberListener(RegisterPresenter registerPresenter) {
        presenter = registerPresenter;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only the "infoList" array is parsed; other fields of the response are ignored.
            JSONArray array = object.getJSONArray("infoList");
            Gson gson = new Gson();
            List<UserModel> models = gson.fromJson(array.toString(), new UserListTypeToken2(this).getType());
            // An empty list throws here, and the catch below swallows it, leaving the user
            // unchanged.
            FandouApplication.user = models.get(0);
        } catch (Exception e) {
            // Any failure is only printed; the caller gets no callback either way.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String error) {
        // Only a transport failure reaches the user, as a toast.
        ToastUtil.showError(FandouApplication.context, "服务器异常，请稍候重试", Toast.LENGTH_SHORT);
    }
}
