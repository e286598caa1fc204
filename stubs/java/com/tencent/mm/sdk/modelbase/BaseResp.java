/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a share and sign-in service that no registry
 * serves in this package: only the members the project calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
