/*
 * Describes the user/total call, whose body is always empty; the caller id and token go to the
 * base request, and setToken can replace the token afterwards.
 */
package com.tencent.ticsaas.core.user.protocol;

import com.tencent.ticsaas.core.base.BaseRequest;

public class GetUserTotalRequest extends BaseRequest {
    public GetUserTotalRequest(String userId, String token) {
        super(userId, token);
        urlSplice("user", "total");
    }

    public GetUserTotalRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String buildJsonString() {
        return "";
    }
}
