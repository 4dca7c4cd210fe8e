// Stand-in for the Tencent IM SDK 4.x (TIMCallBack): result of a call that answers nothing but success or an error.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
