/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a share and sign-in service that no registry
 * serves in this package: only the members the project calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
