/*
 * Builds a paged class-list query where index and size come from setters and the constructor fixes
 * the filters to all three statuses and all three class types. Results are requested newest first.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassListRequest extends BaseRequest {
    private int index;
    private int size;
    private String[] classStatuses;
    private String[] classTypes;


    public ClassListRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class", "list");
        classStatuses = new String[]{"will", "ing", "end"};
        classTypes = new String[]{"public", "1v1", "1vN"};

    }

    @Override
    public String buildJsonString() {


        try {
            jsonObject.put("platform", "Android");
            jsonObject.put("index", index);
            // If neither setter was called, index and size both go out as 0.
            jsonObject.put("size", size);
            jsonObject.put("create_time_desc", true);
            // Each string array becomes a JSON array, for example ["will","ing","end"], and no
            // setter changes these filters.
            jsonObject.put("class_status", new JSONArray(Arrays.asList(this.classStatuses)));
            jsonObject.put("class_type", new JSONArray(Arrays.asList(this.classTypes)));
        } catch (JSONException e) {
            Logger.e(TAG, "buildJsonString: ", e);
        }
        return jsonObject.toString();
    }

    public ClassListRequest setIndex(int index) {
        this.index = index;
        return this;
    }

    public ClassListRequest setSize(int size) {
        this.size = size;
        return this;
    }

}
