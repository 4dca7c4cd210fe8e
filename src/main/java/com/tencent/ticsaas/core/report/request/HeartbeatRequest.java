/*
 * Serialises a heartbeat for the "report"/"heartbeat" endpoint; the body holds only the class id,
 * for example {"class_id":42}, while userId and token go to the parent.
 */
package com.tencent.ticsaas.core.report.request;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatRequest extends BaseRequest {

    private int classId;

    /**
     * 心跳请求序列化
     * @param userId 用户id
     * @param token 令牌
     * @param classId 课堂号
     */
    public HeartbeatRequest(String userId, String token, int classId) {
        super(userId, token);
        this.classId = classId;
        urlSplice("report", "heartbeat");
    }

    @Override
    public String buildJsonString() {
        // Built fresh on each call, so repeated calls give the same body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_id", this.classId);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
