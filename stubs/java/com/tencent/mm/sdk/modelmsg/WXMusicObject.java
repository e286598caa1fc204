/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a share and sign-in service that no registry
 * serves in this package: only the members the project calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
}
