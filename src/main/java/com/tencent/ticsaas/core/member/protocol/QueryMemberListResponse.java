/*
 * Decodes one page of the member/runtime/list reply: each members element becomes a
 * MemberDetailInfo, and finish says whether the list is complete.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.member.MemberDetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * member/runtime/list reply: {"error_code":0,"error_msg":"","members":[...],"finish":true}.
 * finish is false while more pages follow.
 */
public class QueryMemberListResponse extends NormalReponse {

    private List<MemberDetailInfo> memberInfos = new ArrayList<>();
    /**
     * Starts true, so an error reply, where the parse stops early, never tells the caller to fetch
     * more pages.
     */
    private boolean finish = true;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        // A missing or non-array members value gives an empty page, not an error.
        JSONArray members = jsonObject.optJSONArray("members");
        if (members != null) {
            for (int i = 0; i < members.length(); i++) {
                MemberDetailInfo info = new MemberDetailInfo();
                // A non-object element makes getJSONObject throw. The parse then stops, finish
                // keeps its default true, and handleResponse reports a JSON error.
                info.initFromJson(members.getJSONObject(i));
                memberInfos.add(info);
            }
        }
        // A missing finish key counts as true, so a caller paging until finish is true stops after
        // this page.
        finish = jsonObject.optBoolean("finish", true);
    }

    public List<MemberDetailInfo> getMemberInfos() {
        return memberInfos;
    }

    public boolean isFinish() {
        return finish;
    }
}
