/*
 * Builds the visitor join request. The body is a fresh object with class_id, nickname and
 * password, filled without the member base class.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客加入教室请求
 */
public class VisitorJoinRequest extends BaseRequest {

    public VisitorJoinRequest(String nickname, String password, int classId) {
        super("");
        this.nickname = nickname;
        this.password = password;
        this.classId = classId;
        // Runs after the fields are assigned, though the URL depends only on the segments.
        urlSplice("member", "visitor", "join");
    }

    private String nickname;
    private String password;
    private int classId;

    @Override
    public String buildJsonString() {
        // A new object is used instead of the base jsonObject, so only these three keys are sent.
        JSONObject object = new JSONObject();
        try {
            object.put("class_id", classId);
            object.put("nickname", nickname);
            object.put("password", password);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return object.toString();
    }
}
