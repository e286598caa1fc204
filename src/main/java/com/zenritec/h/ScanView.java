/*
 * View told when an upload finishes, receiving one string argument with it.
 */
package com.zenritec.h;

public interface ScanView extends BaseView {
    void onUploaded(String permission);
}
