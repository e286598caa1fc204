/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a share and sign-in service that no registry
 * serves in this package: only the members the project calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }
    }
}
