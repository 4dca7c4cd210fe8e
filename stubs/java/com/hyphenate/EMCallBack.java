// Stand-in for the Hyphenate chat SDK (EMCallBack): the answer to a chat call, on a worker thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
