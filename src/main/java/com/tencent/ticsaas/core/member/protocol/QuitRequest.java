/*
 * Builds the request announcing that a member left; the body holds only class_id.
 */
package com.tencent.ticsaas.core.member.protocol;

/**
 * 成员离开通知
 */
public class QuitRequest extends MemberBaseRequest {

    public QuitRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "quit");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        return jsonObject.toString();
    }
}
