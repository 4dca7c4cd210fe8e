/*
 * Builds the visitor request for a class: a nickname and class id go in the JSON body, and no user
 * id or token is given to the base request.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.Business;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVisitorRequest extends BaseRequest {
    private String nickname;
    private int classId;

    public GetVisitorRequest(String nickname, int classId) {
        super("");
        this.nickname = nickname;
        this.classId = classId;
        urlSplice("user", "visitor", "get");
    }

    @Override
    public void urlSplice(String... segments) {
        StringBuilder stringBuilder = new StringBuilder(Business.SAAS_SERVER_URL);
        for (String segment : segments) {
            stringBuilder.append("/").append(segment);
        }
        url = stringBuilder.append("?random=").append(random()).toString();
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_id", classId);
            jsonObject.put("nickname", nickname);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
}
