/*
 * Uploads recorded shared volumes and deletes their local records. uploadSharedVolume requests an
 * upload token, and UploadTokenAckListener uploads the file with it. QiniuUploadCompletionHandler
 * then saves the file info, and SaveUploadInfoAckListener reports the URL to the view. Those
 * helpers reach back for view, dateFormat and volumeTask, so these fields stay package-visible.
 */
package com.zenritec.presenter;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import android.widget.Toast;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.h.ScanView;
import com.zenritec.ipresenter.SubjectPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SharedVolumePresenter extends PagedPresenter implements SubjectPresenter {
    ScanView view;
    private SQLiteDatabase database;
    SimpleTask volumeTask;
    private SimpleTask uploadTokenTask;
    /**
     * Formats the upload time sent with each saved file record.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SharedVolumePresenter(ScanView view) {
        super(false);
        this.view = view;
        database= new DatabaseHelper(FandouApplication.context,"listenStory.db").getWritableDatabase();
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {
        // Only the save-info request held in volumeTask is cancelled; the token request is not.
        if (volumeTask != null) {
            volumeTask.cancel(true);
        }
    }


    public void uploadSharedVolume(SharedVolumeModel model) {
        // The name is the current epoch milliseconds plus ".wav", and two uploads started in the
        // same millisecond would get the same name.
        final String fileName =System.currentTimeMillis()+".wav";



        List<Pair<String, String>> params = new ArrayList<>();

        params.add(new Pair<>("bucketName", "word"));
        params.add(new Pair<>("fileName", fileName));
        uploadTokenTask = new SimpleTask(FandouApplication.domain+"/wechat/api/getUptoken", params).ui(view).setOnHttpAckListener(new UploadTokenAckListener(this, model,fileName)).start();


    }


    public void deleteVolumeByPath(String volumePath){

        // delete returns the number of rows removed, and a count of zero shows nothing, so an
        // unknown path stays silent.
        int deleted= database.delete("sharedVolume", "volume_path= ? ", new String[]{volumePath});
        if (deleted > 0) {
            ToastUtil.showSuccessToast(FandouApplication.context,"删除成功", Toast.LENGTH_SHORT);
        }

    }



}
