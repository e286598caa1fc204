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
    private BaseView view;
    private String saveDir;
    private DownloadManager downloadManager=null;
    private SimpleTask task;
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
        if(task!=null)
            task.cancel(true);
    }

    final void handleVersion(AppVerisonModel model) {
        try {
            int code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (code < model.version) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String absPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(absPath + File.separator + saveDir);
                    if (!(file.exists() && file.isDirectory())) {
                        file.mkdir();
                        downloadApk(model.url,model.size);
                    } else {
                        PackageManager pm = activity.getPackageManager();
                        Signature[] ownSignatures = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                        // 查找目录中本应用版本最高的安装包
                        int finalapkversion = 0;
                        String apkpath = null;
                        File[] temps = file.listFiles();
                        for (int i = 0; i < temps.length; i++) {
                            if (!temps[i].isFile()) continue;
                            String apkpath_tmp = temps[i].getAbsolutePath();
                            if (!apkpath_tmp.endsWith("apk")) continue;
                            PackageInfo info = pm.getPackageArchiveInfo(apkpath_tmp, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                            if (info == null) continue;
                            String appname_tmp = info.applicationInfo.packageName;
                            if (appname_tmp.equals(activity.getPackageName())
                                    && info.signatures != null && info.signatures.length > 0
                                    && Arrays.equals(ownSignatures, info.signatures)) {
                                int apkversion = info.versionCode;
                                if (apkversion >= finalapkversion) {
                                    finalapkversion = apkversion;
                                    apkpath = temps[i].getAbsolutePath();
                                }
                            }
                        }
                        if (finalapkversion < model.version) {
                            view.showConfirmDialog("取消", "确定", "发现新版本,是否下载",new UpdateDialogCallback(this,model));
                        } else {
                            ToastUtil.show(activity, "已下载到本地", Toast.LENGTH_SHORT);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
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
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        long l = blocks * blockSize;
        if (l >= size) {
            ToastUtil.show(activity, "开始下载", Toast.LENGTH_SHORT);
            String name = url.substring(url.lastIndexOf("/"), url.length());
            if (downloadManager == null) downloadManager = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
            down.setDestinationInExternalPublicDir(path, name);
            down.setTitle("读绘本.apk");
            down.allowScanningByMediaScanner();
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadId = downloadManager.enqueue(down);
            PrefsHelper prefsHelper=new PrefsHelper(FandouApplication.context);
            prefsHelper.putString("downloadId", String.valueOf(downloadId));
        } else {
            ToastUtil.showError(activity, "存储空间不足", Toast.LENGTH_SHORT);
        }
    }

}
