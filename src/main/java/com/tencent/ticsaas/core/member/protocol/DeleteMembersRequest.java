/*
 * Builds the request that removes members from the class. The body is class_id from the base class
 * plus a list holding the role and user_id of each member given to setMembers.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.member.MemberInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除成员通知
 */
public class DeleteMembersRequest extends MemberBaseRequest {

    public DeleteMembersRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "delete");
    }

    private List<MemberInfo> members;

    @Override
    public String buildJsonString() {
        // Only adds class_id to jsonObject; its return value is ignored.
        super.buildJsonString();
        JSONArray arr = null;
        try {
            arr = new JSONArray();
            JSONObject obj ;
            // members must be set before building. Entries keep the list's order, and duplicates
            // produce duplicate entries.
            for (MemberInfo info : members) {
                obj = new JSONObject();
                obj.put("role", info.getRole());
                obj.put("user_id", info.getUserId());
                arr.put(obj);
            }
            jsonObject.put("list", arr);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }

        return jsonObject.toString();
    }

    public DeleteMembersRequest setMembers(List<MemberInfo> membersIn){
        members= membersIn;
        return this;
    }
}
