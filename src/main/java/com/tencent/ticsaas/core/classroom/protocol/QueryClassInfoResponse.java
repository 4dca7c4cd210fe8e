/*
 * Decodes the class/info reply: the envelope fields first, then the nested class record when the
 * server reports success.
 */
package com.tencent.ticsaas.core.classroom.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.classroom.ClassDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class/info reply: {"error_code":0,"error_msg":"","class_info":{...}}.
 */
public class QueryClassInfoResponse extends NormalReponse {

    private ClassDetailInfo classDetailInfo = new ClassDetailInfo();

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // On a non-zero code, class_info is not read, and getClassDetailInfo returns an empty
        // ClassDetailInfo.
        if (errorCode != 0) {
            return;
        }
        // A missing class_info throws, and handleResponse reports that as a JSON deserialize
        // error. Errors inside the record itself are only logged by ClassDetailInfo.
        classDetailInfo.initFromJson(jsonObject.getJSONObject("class_info"));
    }

    public ClassDetailInfo getClassDetailInfo() {
        return classDetailInfo;
    }
}
