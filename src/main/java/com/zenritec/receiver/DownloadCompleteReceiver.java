/*
 * Handles the download-finished broadcast. It compares the finished download's id with the id
 * saved under "downloadId" in preferences. On a match it opens the downloaded file with the
 * package-archive MIME type, so the system offers to install it.
 */
package com.zenritec.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.helper.util.PrefsHelper;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (downloadManager != null) {
			// A broadcast without an id extra yields 0 here.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			PrefsHelper prefsHelper = new PrefsHelper(context);
			String savedId = prefsHelper.getString("downloadId");
			long savedDownloadId = Long.parseLong(savedId);
			if (savedDownloadId == downloadId) {
				Uri uri = downloadManager.getUriForDownloadedFile(savedDownloadId);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(uri, "application/vnd.android.package-archive");
				// A receiver's Context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
			}
		}
	}
}
