/*
 * Decodes the document/list reply into a list of CoursewareInfo, one for each element of
 * doc_infos. total is not read.
 */
package com.tencent.ticsaas.core.coursesware.protocol;

import com.tencent.ticsaas.core.base.NormalReponse;
import com.tencent.ticsaas.core.coursesware.CoursewareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * document/list reply: {"error_code":0,"error_msg":"","total":2,"doc_infos":[...]}.
 */
public class ListCourseWareResponse extends NormalReponse {

    /**
     * Created empty and only appended to, so the getter never returns null.
     */
    private List<CoursewareInfo> courseWareInfoList = new ArrayList<>();

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        if (errorCode != 0) {
            return;
        }
        // A reply without doc_infos, or with a non-array value there, yields an empty list rather
        // than an error.
        JSONArray docInfos = jsonObject.optJSONArray("doc_infos");
        if (docInfos == null) {
            return;
        }
        for (int i = 0; i < docInfos.length(); i++) {
            CoursewareInfo info = new CoursewareInfo();
            // getJSONObject throws for an element that is not an object. The parse then stops, the
            // items before it stay in the list, and handleResponse reports a JSON error.
            info.initFromJson(docInfos.getJSONObject(i));
            courseWareInfoList.add(info);
        }
    }

    public List<CoursewareInfo> getCourseWareInfoList() {
        return courseWareInfoList;
    }
}
