/*
 * Serialises a custom report for the "report"/"custom" endpoint; the class id is fixed at
 * construction, and the custom id, sequence number and payload are set through setters before
 * buildJsonString is called.
 */
package com.tencent.ticsaas.core.report.request;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomReportRequest extends BaseRequest {

    private int classId;
    private String customId;
    // 序列号
    private long seq;
    // 自定义数据内容
    private JSONObject customData;

    /**
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     */
    public CustomReportRequest(String userId, String token, int classId) {
        super(userId, token);
        this.classId = classId;
        urlSplice("report", "custom");
    }

    @Override
    public String buildJsonString() {
        // A fresh local object is built on each call, so the body holds only the four keys put
        // below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_id", this.classId);
            // org.json drops a key whose value is null, so an unset custom id or custom data is
            // omitted, while an unset seq is sent as 0.
            jsonObject.put("custom_id", this.customId);
            jsonObject.put("seq", this.seq);
            jsonObject.put("custom_data", this.customData);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Replaces the token given to the constructor, which is held in the inherited token field.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }
}
