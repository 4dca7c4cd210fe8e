/*
 * Builds the body for fetching one document's details: the constructor fixes the info endpoint,
 * and only doc_id is sent.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class DocumentInfoRequest extends BaseRequest{

    private String docId;

    public DocumentInfoRequest(String userId, String token){
        super(userId,token);
        urlSplice("document", "info");
    }

    @Override
    public String buildJsonString() {
        try {
            // A null docId removes the key, leaving a body with no doc_id.
            jsonObject.put("doc_id",docId);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    /**
     * Overwrites the token given to the constructor and returns this, so it can sit in a setter
     * chain.
     */
    public DocumentInfoRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public DocumentInfoRequest setDocId(String docId) {
        this.docId = docId;
        return this;
    }
}
