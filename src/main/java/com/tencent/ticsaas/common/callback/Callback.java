package com.tencent.ticsaas.common.callback;

/**
 * 异步结果回调
 */
public interface Callback<T> {

    void onSuccess(T data);

    /**
     * @param module  出错的模块，如 "http"、"imsdk"、"class"
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onError(String module, int errCode, String errMsg);
}
