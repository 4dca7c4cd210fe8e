/*
 * Builds the request for the count of members currently in class; the body carries only class_id.
 */
package com.tencent.ticsaas.core.member.protocol;

public class RuntimeTotalRequest extends MemberBaseRequest {
    public RuntimeTotalRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "runtime", "total");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        return jsonObject.toString();
    }

}
