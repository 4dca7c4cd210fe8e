/*
 * Builds the body for stopping a class the same way class start does. Its only key is the class id
 * from the constructor or setClassId, with no platform value.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class StopClassRequest extends BaseRequest {
    private int classId;

    public StopClassRequest(String userId, String token, int classId) {
        super(userId, token);
        this.classId = classId;
        urlSplice("class", "stop");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("class_id", classId);
        } catch (JSONException e) {
            // A failing put is only logged, and the body is then returned without class_id.
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public StopClassRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }
}
