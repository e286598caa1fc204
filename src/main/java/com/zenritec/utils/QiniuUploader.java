package com.zenritec.utils;

import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * One UploadManager for the app's uploads to the storage service.
 */
public class QiniuUploader {
    private static QiniuUploader instance;
    private final UploadManager uploadManager =
            new UploadManager(new Configuration.Builder().zone(Zone.httpAutoZone).build());

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void upload(File file, String key, String token, UpCompletionHandler handler) {
        uploadManager.put(file, key, token, handler, null);
    }
}
