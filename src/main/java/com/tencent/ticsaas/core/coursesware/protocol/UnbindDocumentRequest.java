/*
 * Builds the body for detaching a document from a class, sending class_id and doc_id to the unbind
 * endpoint in the same shape BindDocumentRequest uses.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class UnbindDocumentRequest extends BaseRequest {

    private int classId;
    private String docId;

    public UnbindDocumentRequest(String userId, String token) {
        super(userId, token);
        urlSplice("document", "unbind");
    }

    @Override
    public String buildJsonString() {
        // classId goes out as 0 if never set, and a null docId removes the doc_id key.
        try {
            jsonObject.put("class_id",classId);
            jsonObject.put("doc_id",docId);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public UnbindDocumentRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public UnbindDocumentRequest setDocId(String docId) {
        this.docId = docId;
        return this;
    }
}
