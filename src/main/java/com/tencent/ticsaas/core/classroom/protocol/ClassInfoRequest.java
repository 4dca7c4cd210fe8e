/*
 * Builds the request body for fetching one class's details from a fixed platform value and the
 * class id set through setClassId.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseRequest;

import org.json.JSONException;

public class ClassInfoRequest extends BaseRequest{
    private int classId;

    public ClassInfoRequest(String userId, String token) {
        super(userId, token);
        urlSplice("class","info");
    }

    @Override
    public String buildJsonString() {


        try {
            jsonObject.put("platform","Android");
            // classId is 0 unless setClassId was called before building.
            jsonObject.put("class_id",classId);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject.toString();
    }


    public ClassInfoRequest setClassId(int classId) {
        this.classId = classId;
        return this;
    }

}
