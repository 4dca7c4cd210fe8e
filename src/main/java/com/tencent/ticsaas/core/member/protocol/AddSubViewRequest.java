/*
 * Builds the request that adds auxiliary views for members. The body is class_id from the base
 * class plus a list of role and user_id objects taken from the members set through setMembers.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.member.MemberInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给成员添加辅助画面
 */
public class AddSubViewRequest extends MemberBaseRequest {

    public AddSubViewRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "addSubView");
    }

    private List<MemberInfo> members;

    @Override
    public String buildJsonString() {
        // Puts class_id into the shared jsonObject; the returned string is discarded.
        super.buildJsonString();
        JSONArray arr = null;
        try {
            arr = new JSONArray();
            JSONObject obj ;
            // setMembers must be called first. Each member becomes one {"role","user_id"} entry in
            // list order, so two members give a two-element list.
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

    public AddSubViewRequest setMembers(List<MemberInfo> membersIn) {
        members = membersIn;
        return this;
    }
}
