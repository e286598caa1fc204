/*
 * Checks a remote version record and drives the app's self-update. checkUpdate starts an HTTP
 * request whose VersionCheckListener parses the reply and calls handleVersion, which compares the
 * installed versionCode with the server's. When the server's is newer, it does one of three
 * things: installs a matching APK already in the download directory, asks the user through a
 * confirm dialog wired to UpdateDialogCallback, or queues a system download. saveDir is set by
 * checkUpdate and read by handleVersion and downloadApk, so checkUpdate must run first.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.h.BaseView;
import com.zenritec.ipresenter.SubmitPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.AppVerisonModel;
import com.zenritec.task.SimpleTask;
import com.helper.util.PrefsHelper;
import com.helper.view.ToastUtil;

import java.io.File;
import java.util.Arrays;

public class AppUpdatePresenter implements SubmitPresenter{
    /**
     * The hosting activity cast to BaseView, so the constructor throws ClassCastException if the
     * activity does not implement it.
     */
    private BaseView view;
    /**
     * Directory name relative to the external storage root, used both to scan for existing APKs
     * and as the download destination.
     */
    private String saveDir;
    /**
     * Created on the first download and reused afterwards.
     */
    private DownloadManager downloadManager=null;
    private SimpleTask task;
    /**
     * Id returned by DownloadManager.enqueue and also saved to preferences; -1 until a download is
     * queued.
     */
    private long downloadId=-1;
    Activity activity;
    public AppUpdatePresenter(Activity activity) {
        this.activity = activity;
        view=(BaseView)activity;
    }

    @Override
    public void checkUpdate(String url, String dir) {
        saveDir=dir;
        task = new SimpleTask(url,null).ui(view).setOnHttpAckListener(new VersionCheckListener(this)).start();
    }

    @Override
    public void release() {
        // Cancels only the version request; a download already queued with DownloadManager keeps
        // running.
        if(task!=null)
            task.cancel(true);
    }

    final void handleVersion(AppVerisonModel model) {
        try {
            // Flag 0 asks for basic package info only, which includes versionCode;
            // NameNotFoundException caught below is the only handled failure.
            int code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Example: installed 12 and server 13 takes the update path; installed 13 or higher
            // shows the already-latest toast.
            if (code < model.version) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String absPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(absPath + File.separator + saveDir);
                    // A missing directory holds no earlier APK, so it is created and the download
                    // starts at once without the confirm dialog; mkdir creates only the last path
                    // level.
                    if (!(file.exists() && file.isDirectory())) {
                        file.mkdir();
                        downloadApk(model.url,model.size);
                    } else {
                        PackageManager pm = activity.getPackageManager();
                        // The running app's signatures; only archives signed with an equal array
                        // are considered.
                        Signature[] ownSignatures = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                        // 查找目录中本应用版本最高的安装包
                        int newestApkVersion = 0;
                        String newestApkPath = null;
                        File[] files = file.listFiles();
                        // Keeps the highest versionCode among archives whose package name and
                        // signature array match this app's; on equal versions the file listed
                        // later wins because of >=.
                        for (int i = 0; i < files.length; i++) {
                            if (!files[i].isFile()) continue;
                            String apkPath = files[i].getAbsolutePath();
                            // Only the path suffix is checked, and getPackageArchiveInfo returns
                            // null for files it cannot parse, which are skipped.
                            if (!apkPath.endsWith("apk")) continue;
                            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                            if (info == null) continue;
                            String packageName = info.applicationInfo.packageName;
                            if (packageName.equals(activity.getPackageName())
                                    && info.signatures != null && info.signatures.length > 0
                                    && Arrays.equals(ownSignatures, info.signatures)) {
                                int apkVersion = info.versionCode;
                                if (apkVersion >= newestApkVersion) {
                                    newestApkVersion = apkVersion;
                                    newestApkPath = files[i].getAbsolutePath();
                                }
                            }
                        }
                        // Example: server 13 with best local 12, or no match (0), shows the
                        // prompt; best local 13 installs that file instead.
                        if (newestApkVersion < model.version) {
                            view.showConfirmDialog("取消", "确定", "发现新版本,是否下载",new UpdateDialogCallback(this,model));
                        } else {
                            ToastUtil.show(activity, "已下载到本地", Toast.LENGTH_SHORT);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // A file URI with the APK MIME type routes the intent to the system
                            // package installer.
                            installIntent.setDataAndType(Uri.fromFile(new File(newestApkPath)), "application/vnd.android.package-archive");
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(installIntent);
                        }
                    }
                }else{
                    System.out.println("sd卡未挂载");
                    ToastUtil.showError(activity,"请插入sd卡", Toast.LENGTH_SHORT);
                }
            }else{
                ToastUtil.show(activity, "当前已经是最新版本", Toast.LENGTH_SHORT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    void downloadApk(final String url, final long size) {
        startDownload(url, size,saveDir);
    }

    public void startDownload(final String url, long size,String path) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showError(FandouApplication.context, "服务器异常，请稍候重试", Toast.LENGTH_SHORT);
            return;
        }
        // Free space is available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4,096,000 bytes, which fails a size of 5,000,000 and shows the out-of-space error.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        long availableBytes = blocks * blockSize;
        if (availableBytes >= size) {
            ToastUtil.show(activity, "开始下载", Toast.LENGTH_SHORT);
            // The name keeps the leading slash: a URL ending in "/app.apk" gives "/app.apk".
            String name = url.substring(url.lastIndexOf("/"), url.length());
            if (downloadManager == null) downloadManager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Destination is path/name under the public external storage directory, the same
            // folder handleVersion scans on the next check.
            request.setDestinationInExternalPublicDir(path, name);
            request.setTitle("读绘本.apk");
            request.allowScanningByMediaScanner();
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = downloadManager.enqueue(request);
            PrefsHelper prefsHelper=new PrefsHelper(FandouApplication.context);
            // Persisted as a string under "downloadId", outliving this presenter instance.
            prefsHelper.putString("downloadId", String.valueOf(downloadId));
        } else {
            ToastUtil.showError(activity, "存储空间不足", Toast.LENGTH_SHORT);
        }
    }

}
