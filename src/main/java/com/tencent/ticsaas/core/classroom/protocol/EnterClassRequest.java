/*
 * Builds the body for entering a class from the class id and nickname given to the constructor;
 * setClassId can replace the id before building.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class EnterClassRequest extends BaseRequest {
    private int classId;
    private String nickname;

    public EnterClassRequest(String userId, int classId, String nickname) {
        // Only the user id goes to the base request, with no token.
        super(userId, null);
        this.classId = classId;
        this.nickname = nickname;
        urlSplice("class", "enter");

    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("class_id", classId);
            // A null nickname leaves the nickname key out of the body.
            jsonObject.put("nickname", nickname);
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public EnterClassRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

}
