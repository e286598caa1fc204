/*
 * Handles the name-input dialog of VolumeRecordActivity. Status 1 with a name closes the dialog,
 * an empty name shows a warning, and status 0 asks to confirm deletion.
 */
package com.zenritec.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.customizedViews.InputDialog;
import com.helper.view.ToastUtil;

class RecordNameDialogListener implements InputDialog.InputDialogListener {
    final VolumeRecordActivity owner;

    RecordNameDialogListener(VolumeRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onConfirm(int status, String result) {
        // The name is only checked for emptiness. Status values other than 0 and 1 are ignored.
        if(status == 1){
            if(!TextUtils.isEmpty(result)){
                owner.shareDialog.dismiss();
            }else{
                ToastUtil.showWarning(owner,"请输入文件名",Toast.LENGTH_SHORT);
            }
        }else if(status ==0){
            owner.shareDialog.dismiss();
            // Passing this lets DeleteConfirmDialogListener reach the activity through
            // owner.owner.
            owner.showConfirmDialog("取消","确定","确定删除?",new DeleteConfirmDialogListener(this));
        }
    }
}
