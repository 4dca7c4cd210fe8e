/*
 * Base for member requests. It stores the class id and writes it into the shared jsonObject when
 * building. It returns an empty string, so subclasses call it first and then serialize jsonObject
 * themselves.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

/**
 * 成员相关请求基类
 */
public class MemberBaseRequest extends BaseRequest {
    private int classId;

    public MemberBaseRequest(String userId, String token, int classId) {
        super(userId, token);
        this.classId = classId;
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("class_id", classId);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        // Callers must use jsonObject, not this return value, to get the body.
        return "";
    }
}
