package com.tencent.ticsaas.core.member.protocol;

/**
 * The body carries only class_id, added by the parent.
 */
public class RuntimeTotalRequest extends MemberBaseRequest {
    public RuntimeTotalRequest(String url, String uid, int classId) {
        super(url, uid, classId);
        urlSplice("member", "runtime", "total");
    }

    @Override
    public String buildJsonString() {
        super.buildJsonString();
        return jsonObject.toString();
    }

}
