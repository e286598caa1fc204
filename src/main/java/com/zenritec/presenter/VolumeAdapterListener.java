/*
 * Receives arrow clicks from the VolumeAdapter created by IsbnScanPresenter; the switch has only a
 * default branch, so every direction is ignored.
 */
package com.zenritec.presenter;

import com.zenritec.adapter.VolumeAdapter;

class VolumeAdapterListener implements VolumeAdapter.OnArrowClickListener {
    final IsbnScanPresenter presenter;

    VolumeAdapterListener(IsbnScanPresenter isbnScanPresenter) {
        this.presenter=isbnScanPresenter;
    }

    @Override
    public void onArrowClick(int direction) {
        switch (direction) {
            default:
                break;
        }
    }
}
