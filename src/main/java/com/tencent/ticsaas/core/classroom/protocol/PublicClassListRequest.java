/*
 * Builds a paged query for the public class list under the class, public and list path segments.
 * It filters by all three statuses, newest first, and unlike the general list it sends no class
 * type filter.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class PublicClassListRequest extends BaseRequest {
    private int index;
    private int size;
    private String[] classStatuses;

    public PublicClassListRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class", "public", "list");
        classStatuses = new String[]{"will", "ing", "end"};
    }

    @Override
    public String buildJsonString() {
        try {
            jsonObject.put("platform", "Android");
            jsonObject.put("index", index);
            // Unset index and size both go out as 0.
            jsonObject.put("size", size);
            jsonObject.put("create_time_desc", true);
            // The status filter is fixed in the constructor as ["will","ing","end"] and has no
            // setter.
            jsonObject.put("class_status", new JSONArray(Arrays.asList(this.classStatuses)));
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public PublicClassListRequest setIndex(int index) {
        this.index = index;
        return this;
    }

    public PublicClassListRequest setSize(int size) {
        this.size = size;
        return this;
    }
}
