/*
 * Builds the user list query, whose body is a single index value; the caller id and token go to
 * the base request, and setIndex and setToken can be chained before buildJsonString.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserListRequest extends BaseRequest {
    /**
     * Stays 0 when setIndex is never called, so the body is then {"index":0}.
     */
    private int index;

    public QueryUserListRequest(String userId, String token) {
        super(userId, token);
        urlSplice("user","query","list");
    }

    @Override
    public String buildJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        Logger.i(TAG, "buildJsonString: " + jsonObject);
        return jsonObject.toString();
    }

    public QueryUserListRequest setIndex(int index) {
        this.index = index;
        return this;
    }

    public QueryUserListRequest setToken(String token){
        this.token=token;
        return this;
    }
}
