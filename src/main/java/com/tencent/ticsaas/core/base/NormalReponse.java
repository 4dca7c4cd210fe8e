package com.tencent.ticsaas.core.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envelope of every REST reply: {"error_code":0,"error_msg":"",...payload}. Subclasses call super
 * first and read their payload only when error_code is 0.
 */
public class NormalReponse {

    protected final String TAG = getClass().getSimpleName();

    protected int errorCode;
    protected String errorMsg;

    /**
     * A missing error_code, or a missing required payload key, throws.
     */
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        errorCode = jsonObject.getInt("error_code");
        errorMsg = jsonObject.optString("error_msg");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return TAG + "{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
