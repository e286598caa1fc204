/*
 * View for a mobile verification flow: countdown start, code-verified and mobile-not-registered
 * callbacks.
 */
package com.zenritec.h;

public interface RefreshView extends BaseView {
    void startCountdown();

    void onCodeVerified();

    void onMobileNotRegistered();
}
