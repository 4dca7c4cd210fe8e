/*
 * Builds the body for deleting a class from a platform value and the class id given to setClassId.
 * That id must be set first, because otherwise it goes out as 0.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class DeleteClassRequest extends BaseRequest {
    private String userId;
    private int classId;

    public DeleteClassRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class", "delete");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("platform", "Android");
            jsonObject.put("class_id", classId);
        } catch (JSONException e) {
            // A failing put is only logged, and the partial body is still returned.
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public DeleteClassRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DeleteClassRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }
}
