/*
 * Holds the outcome for one heartbeat entry, parsed from an element of the reply's BusinessRsp
 * array. Type and submodule sit at the top level; error code, message and duration are nested in
 * the Rsp object.
 */
package com.tencent.ticsaas.core.hearbeat;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessResponse {

    private static final String TAG = "Heartbeat";
    private String businessType;
    private String submodule;
    private int errorCode;
    private String errorMsg;
    private int durationTime;

    public void initFromJson(JSONObject jsonObject){
        // A missing required key stops parsing and is only logged. If Rsp or error_code is absent,
        // errorCode stays 0, and BaseHeartbeat then treats the entry as a success. duration_time
        // is optional and becomes 0 when absent.
        try {
            businessType = jsonObject.getString(HeartbeatConstants.KEY_BUSINESS_TYPE);
            submodule = jsonObject.getString(HeartbeatConstants.KEY_SUBMODULE);
            JSONObject rspJson = jsonObject.getJSONObject(HeartbeatConstants.KEY_RSP);
            errorCode = rspJson.getInt(HeartbeatConstants.KEY_ERROR_CODE);
            errorMsg = rspJson.getString(HeartbeatConstants.KEY_ERROR_MSG);
            durationTime = rspJson.optInt(HeartbeatConstants.KEY_DURATION_TIME);
        } catch (JSONException e) {
            Logger.e(TAG,"initFromJonString: ",e);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getDurationTime() {
        return durationTime;
    }

    @Override
    public String toString() {
        return "BusinessResponse{" +
                "businessType='" + businessType + '\'' +
                ", submodule='" + submodule + '\'' +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", durationTime=" + durationTime +
                '}';
    }
}
