/*
 * Second step of an upload. When the token request succeeds, this reads the token from the
 * response and starts uploading the file under the given name.
 */
package com.zenritec.activity;

import com.zenritec.task.SimpleTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenCallback implements SimpleTask.onHttpAckListener{
    private final File file;
    private final String fileName;
    final UploadClickListener owner;

    UploadTokenCallback(UploadClickListener owner, File file, String fileName) {
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject result = new JSONObject(content);
            // The response must be JSON with an uptoken string. Otherwise the JSONException is
            // printed and no upload starts.
            String uploadToken = result.getString("uptoken");
            // UploadCompleteHandler receives the outcome, and null passes no extra upload options.
            owner.activity.uploadManager.put(file, fileName, uploadToken, new UploadCompleteHandler(this), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(String errMsg) {

    }
}
