/*
 * Builds the member history total request, whose body holds only the class_id added by the base
 * class.
 */
package com.tencent.ticsaas.core.member.protocol;

public class HistoryTotalRequest extends MemberBaseRequest {
    
    public HistoryTotalRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "history", "total");
    }
    
    @Override
    public String buildJsonString() {
        super.buildJsonString();
        return jsonObject.toString();
    }
    
}
