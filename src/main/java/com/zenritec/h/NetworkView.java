/*
 * View contract adding a single login-success callback to the base feedback calls.
 */
package com.zenritec.h;

public interface NetworkView extends BaseView{
    void onLoginSuccess();
}
