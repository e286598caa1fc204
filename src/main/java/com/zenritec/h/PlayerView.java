/*
 * View for a mobile verification flow: countdown start, registration and code-verified callbacks.
 */
package com.zenritec.h;

public interface PlayerView extends BaseView {
    void startCountdown();
    void onMobileRegistered();
    void onCodeVerified();
}
