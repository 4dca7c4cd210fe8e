/*
 * Builds the body for deleting several documents in one call, sending the ids given to setDocIds
 * as a doc_ids array to the delete endpoint.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeleteDocumentRequest extends BaseRequest {
    private List<String> docIds;

    public DeleteDocumentRequest(String userId, String token) {
        super(userId, token);
        urlSplice("document","delete");
    }

    @Override
    public String buildJsonString() {
        try {
            // The array is filled from the list when this line runs, so setDocIds must come before
            // building the body.
            JSONArray jsonArray = new JSONArray(docIds);
            jsonObject.put("doc_ids",jsonArray);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public DeleteDocumentRequest setDocIds(List<String> docIds) {
        this.docIds = docIds;
        return this;
    }
}
