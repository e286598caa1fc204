/*
 * Gives the app one lazily created upload client. The client is configured once, in a field
 * initializer, with a DNS manager whose only resolver asks the platform's InetAddress lookup.
 * upload passes the file, key and token straight to the SDK, which reports the outcome to the
 * completion handler.
 */
package com.zenritec.utils;

import com.qiniu.android.common.Zone;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

/**
 * One UploadManager for the app's uploads to the storage service. Host names are resolved by the
 * device's own resolver, not by the SDK's default list of DNS servers.
 */
public class QiniuUploader {
    private static QiniuUploader instance;
    private final UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(Zone.httpAutoZone)
            .dns(new DnsManager(NetworkInfo.normal, new IResolver[]{new SystemResolver()}))
            .build());

    public static synchronized QiniuUploader getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    public void upload(File file, String key, String token, UpCompletionHandler handler) {
        // The last argument, the upload options, is null.
        uploadManager.put(file, key, token, handler, null);
    }

    private static class SystemResolver implements IResolver {
        @Override
        public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
            // An unknown host throws UnknownHostException, an IOException, which goes back to the
            // DNS manager.
            InetAddress[] addresses = InetAddress.getAllByName(domain.domain);
            Record[] records = new Record[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                // Each address becomes a record with a 600-second time to live, stamped with the
                // current time in seconds.
                records[i] = new Record(addresses[i].getHostAddress(), Record.TYPE_A, 600, System.currentTimeMillis() / 1000);
            }
            return records;
        }
    }
}
