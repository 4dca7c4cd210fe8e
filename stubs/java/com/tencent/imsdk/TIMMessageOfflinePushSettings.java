// Stand-in for the Tencent IM SDK 4.x (TIMMessageOfflinePushSettings): the extension bytes carried with a message for
// offline push. No offline push is made; the receiver reads the extension back.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private byte[] ext = new byte[0];

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }
}
