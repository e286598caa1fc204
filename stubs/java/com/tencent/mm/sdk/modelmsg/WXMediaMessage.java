/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a share and sign-in service that no registry
 * serves in this package: only the members the project calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
