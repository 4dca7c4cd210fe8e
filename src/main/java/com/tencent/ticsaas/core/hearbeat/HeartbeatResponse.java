/*
 * Parses a heartbeat reply string into the server's interval, its report time and one
 * BusinessResponse per entry. BaseHeartbeat keeps a single instance across beats, so the values
 * from the latest parse persist and supply the next request's last report time.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.text.TextUtils;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HeartbeatResponse {

    private static final String TAG = "HeartbeatResponse";
    /**
     * Defaults that stay in place until a reply overwrites them.
     */
    int intervalTime = 30;
    int reportTime = 0;
    List<BusinessResponse> businessResponses = new ArrayList<>();

    public void initFromJson(String jsonString){
        // Null or empty input returns before the clear below, so the previous entries and times
        // are kept.
        if(TextUtils.isEmpty(jsonString)) {
            Logger.e(TAG,"initFromJson: invalid response: " + jsonString);
            return;
        }
        // Cleared before parsing, so a reply that fails partway leaves only the entries parsed
        // before the failure.
        businessResponses.clear();
        try {
            JSONTokener jsonTokener = new JSONTokener(jsonString);
            // nextValue reads the first JSON value in the text, and the cast requires that value
            // to be an object.
            JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
            JSONObject responseJson = jsonObject.getJSONObject(HeartbeatConstants.KEY_RESPONSE);
            // Interval and report time are set before the array is read, so they update even when
            // BusinessRsp is missing.
            intervalTime = responseJson.getInt(HeartbeatConstants.KEY_INTERVAL_TIME);
            reportTime = responseJson.getInt(HeartbeatConstants.KEY_REPORT_TIME);
            JSONArray jsonArray = responseJson.getJSONArray(HeartbeatConstants.KEY_BUSINESS_RSP);
            final int size = jsonArray.length();
            for(int i = 0 ; i < size ; i++){
                JSONObject bussRspJson = jsonArray.getJSONObject(i);
               BusinessResponse businessResponse = new BusinessResponse();
               // An element that fails inside BusinessResponse is logged there and is still added,
               // with whatever fields it managed to read.
               businessResponse.initFromJson(bussRspJson);
               businessResponses.add(businessResponse);
            }
        } catch (JSONException e) {
            Logger.e(TAG,"initFromJonString: ",e);
        }
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getReportTime() {
        return reportTime;
    }

    public List<BusinessResponse> getBusinessResponses() {
        return businessResponses;
    }

    @Override
    public String toString() {
        return "HeartbeatResponse{" +
                "intervalTime=" + intervalTime +
                ", reportTime=" + reportTime +
                ", businessResponse=" + Utils.listToString(businessResponses)+
                '}';
    }
}
