/*
 * Builds the JSON body for registering a document. The constructor fixes the endpoint through
 * urlSplice, chained setters fill the fields, and buildJsonString writes them into the inherited
 * jsonObject and returns its text. Setters must run before buildJsonString, because the body is
 * built from the field values at that moment.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class AddDocumentRequest extends BaseRequest {

    private String docName;
    private String docUrl;
    private String docExt;
    /**
     * An int, so values beyond Integer.MAX_VALUE cannot be set.
     */
    private int docSize;
    private String docMd5;
    private String permission;
    private boolean isTranscode;


    public AddDocumentRequest(String userId, String token) {
        super(userId, token);
        urlSplice("document", "add");
    }

    @Override
    public String buildJsonString() {
        // Each call writes into the same inherited jsonObject, so repeated calls overwrite the
        // same keys. A String field that was never set is null, and org.json put with null removes
        // that key. docSize therefore goes out as 0 and is_transcode as false when unset.
        try {
            jsonObject.put("doc_name", docName);
            jsonObject.put("doc_url", docUrl);
            jsonObject.put("doc_ext", docExt);
            jsonObject.put("doc_size", docSize);
            jsonObject.put("doc_md5", docMd5);
            jsonObject.put("permission", permission);
            jsonObject.put("is_transcode", isTranscode);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public AddDocumentRequest setDocName(String docName) {
        this.docName = docName;
        return this;
    }

    public AddDocumentRequest setDocUrl(String docUrl) {
        this.docUrl = docUrl;
        return this;
    }

    public AddDocumentRequest setDocExt(String docExt) {
        this.docExt = docExt;
        return this;
    }

    public AddDocumentRequest setDocSize(int docSize) {
        this.docSize = docSize;
        return this;
    }

    public AddDocumentRequest setDocMd5(String docMd5) {
        this.docMd5 = docMd5;
        return this;
    }

    public AddDocumentRequest setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public AddDocumentRequest setTranscode(boolean transcode) {
        isTranscode = transcode;
        return this;
    }
}
