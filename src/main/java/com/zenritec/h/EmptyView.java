/*
 * View contract adding one callback, named for a password being set.
 */
package com.zenritec.h;

public interface EmptyView extends BaseView{
    void onPasswordSet();
}
