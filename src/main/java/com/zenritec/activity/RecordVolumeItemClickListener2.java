/*
 * Routes taps on the activity's menuPopup by the activity's navType. In Operation mode the rows
 * open the share menu, start playback and show the controller popup, or ask to confirm a delete.
 * In Share mode the first two rows share the volume after an install check. Every branch ends by
 * dismissing menuPopup.
 */
package com.zenritec.activity;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.wxapi.WXUtil;
import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.ToastUtil;

import java.io.File;

class RecordVolumeItemClickListener2 implements AdapterView.OnItemClickListener{
    final RecordVolumeListActivity2 activity;
    RecordVolumeItemClickListener2(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same popup serves both menus, so navType decides what a tapped position means.
        switch (activity.navType){
            case Operation:
                switch (position){
                    case 0:
                        // The popup is dismissed, refilled with shareTargets and shown again, and
                        // navType becomes Share so that the next tap is read by the Share branch.
                        activity.menuPopup.dismiss();
                        activity.menuAdapter.setItems(activity.shareTargets);
                        activity.navType = RecordVolumeListActivity2.NavType.Share;
                        activity.menuPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
                        break;
                    case 1:
                        // Plays a fixed file at the external storage root, then shows the
                        // controller popup before the menu closes.
                        activity.audioPlayer.play(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()+File.separator+"just like water.mp3");
                        activity.controllerPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
                        activity.menuPopup.dismiss();
                        break;
                    case 2:
                        activity.showConfirmDialog("取消","确定","删除文件?",new RecordVolumeDeleteCallback2(this));
                        activity.menuPopup.dismiss();
                        break;
                    default:
                        activity.menuPopup.dismiss();
                        break;
                }
                break;
            case Share:
                switch (position){
                    case 0:
                    case 1:
                        if(WXUtil.isWeChatInstalled(FandouApplication.context)){
                            // position 0 or 1 is passed on unchanged to pick the share target;
                            // when WXUtil.isWeChatInstalled is false, a short toast reports the
                            // share failed instead.
                            activity.shareVolume(position);
                        }else {
                            ToastUtil.showToast(FandouApplication.context,"检测到系统未安装微信,分享失败", Toast.LENGTH_SHORT);
                        }
                        activity.menuPopup.dismiss();
                        break;
                    default:
                        activity.menuPopup.dismiss();
                        break;
                }
                break;
        }
    }
}
