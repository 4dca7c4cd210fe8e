/*
 * Builds the init request body with the class id, user id, nickname and platform, aimed at the
 * demo server domain rather than the default base domain.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.Business;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class InitRequest extends BaseRequest {
    private int classId;
    private String nickname;

    public InitRequest(String userId, int classId, String nickname) {
        // As with entering a class, only the user id is passed and the token is null.
        super(userId, null);
        // The base domain is replaced with Business.SAAS_DEMO_SERVER_URL before the "init" path
        // segment is added.
        setBaseDomainUrl(Business.SAAS_DEMO_SERVER_URL);
        this.classId = classId;
        this.nickname = nickname;
        urlSplice("init");
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("class_id", classId);
            // userId is not declared in this class, so it comes from BaseRequest.
            jsonObject.put("user_id", userId);
            jsonObject.put("nickname", nickname);
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public InitRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

}
