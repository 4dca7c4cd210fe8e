/*
 * Builds the paged query for document lists, sending owner, page size, page index and a fixed
 * permissions filter to the list endpoint.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import android.text.TextUtils;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class ListDocumentRequest extends BaseRequest {
    private String owner;
    /**
     * There is no setter, so the page size stays 100; index starts at 0, and setIndex changes it
     * for each page.
     */
    private int size = 100;
    private int index = 0;

    public ListDocumentRequest(String userId, String token) {
        super(userId, token);
        urlSplice("document","list");
    }

    @Override
    public String buildJsonString() {
        try {
            // A null or empty owner is left out of the body rather than sent as an empty string.
            if(!TextUtils.isEmpty(owner)){
                jsonObject.put("owner",owner);
            }
            jsonObject.put("size", size);
            jsonObject.put("index",index);
            // Every request asks for both public and private documents; nothing in this class
            // narrows the filter.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("public");
            jsonArray.put("private");
            jsonObject.put("permissions",jsonArray);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }

    public ListDocumentRequest setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public ListDocumentRequest setIndex(int index) {
        this.index = index;
        return this;
    }
}
