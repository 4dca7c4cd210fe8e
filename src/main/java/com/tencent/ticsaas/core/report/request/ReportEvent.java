/*
 * Serialises a named event report for the "report"/"event" endpoint: the event name and class id
 * come from the constructor, an optional JSON payload comes from setData, and buildJsonString
 * combines them into a new object on each call.
 */
package com.tencent.ticsaas.core.report.request;

import android.util.Log;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent extends BaseRequest {

    private String event;
    private JSONObject data;
    private int classId;

    /**
     * @param event 事件名称
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     */
    public ReportEvent(String event, String userId, String token, int classId) {
        super(userId, token);
        this.event = event;
        this.classId = classId;
        urlSplice("report", "event");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_id", this.classId);
            jsonObject.put("event", this.event);
            // With no payload set, data is null and org.json leaves out the key, giving for
            // example {"class_id":7,"event":"join"}.
            jsonObject.put("data", this.data);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        // The finished body is also written to the Android log under TAG.
        Log.i(TAG, "buildJsonString: " + jsonObject.toString());
        return jsonObject.toString();
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The text includes userId and token as well as the class id and event.
        return "EventReportRequest{" +
                "classId=" + classId +
                ", event='" + event + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
