/*
 * Builds the body for linking a document to a class: the constructor targets the bind endpoint,
 * and buildJsonString sends class_id and doc_id, the same keys UnbindDocumentRequest uses.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class BindDocumentRequest extends BaseRequest {

    private int classId;
    private String docId;

    public BindDocumentRequest(String userId, String token) {
        super(userId, token);
        urlSplice("document", "bind");
    }

    @Override
    public String buildJsonString() {
        // classId goes out as 0 if setClassId was never called, and a null docId removes doc_id
        // from the body.
        try {
            jsonObject.put("class_id",classId);
            jsonObject.put("doc_id",docId);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public BindDocumentRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public BindDocumentRequest setDocId(String docId) {
        this.docId = docId;
        return this;
    }
}
