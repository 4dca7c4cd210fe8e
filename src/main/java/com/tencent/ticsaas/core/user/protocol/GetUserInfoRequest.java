/*
 * Builds the body for the user/info lookup: the caller's id and token go to the base request, and
 * only the id of the user being looked up is sent in the JSON body.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoRequest extends BaseRequest {
    String targetUserId;

    public GetUserInfoRequest(String userId,String token,String targetUserId){
        super(userId,token);
        this.targetUserId=targetUserId;
        urlSplice("user","info");
    }
    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null target id is dropped by put, which leaves the body as {}.
            jsonObject.put("user_id", targetUserId);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        Logger.i(TAG, "buildJsonString: " + jsonObject);
        return jsonObject.toString();
    }
}
