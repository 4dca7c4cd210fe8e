/*
 * Builds the paged request for the member history list, sending class_id and an index that stays 0
 * until setIndex is called.
 */
package com.tencent.ticsaas.core.member.protocol;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;

public class HistoryListRequest extends MemberBaseRequest {
    private int index;
    
    public HistoryListRequest(String userId, String token, int classId) {
        super(userId, token, classId);
        urlSplice("member", "history", "list");
    }
    
    @Override
    public String buildJsonString() {
        super.buildJsonString();
        try {
            // Written after the base call so it shares the same jsonObject.
            jsonObject.put("index", index);
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }
    
    public HistoryListRequest setIndex(int indexIn) {
        index = indexIn;
        return this;
    }
    
}
