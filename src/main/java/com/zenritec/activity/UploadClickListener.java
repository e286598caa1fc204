/*
 * Starts an upload of a fixed file at the external storage root. It shows an in-progress notice,
 * requests an upload token with bucket and file-name parameters, and hands the file and its name
 * to UploadTokenCallback when the request answers.
 */
package com.zenritec.activity;

import android.os.Environment;
import android.util.Pair;
import android.view.View;

import com.zenritec.task.SimpleTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UploadClickListener implements View.OnClickListener{
    final UploadTestActivity activity;
    UploadClickListener(UploadTestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showError("上传中");
        final File file = new File(Environment.getExternalStorageDirectory(), "DatingatDisneyland.mp3");
        final String fileName = file.getName();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("bucketName", "word"));
        params.add(new Pair<>("fileName", file.getName()));
        // The listener is set before start, so the callback is in place when the request runs; the
        // started task is kept in uploadTask.
        activity.uploadTask = new SimpleTask("http://server.example/wechat/api/getUptoken", params)
                .setOnHttpAckListener(new UploadTokenCallback(this,file,fileName)).start();
    }
}
