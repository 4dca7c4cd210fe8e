/*
 * Subclass of CoursewareInfo that parses exactly as its parent and differs only in the label and
 * fields of its toString output.
 */
package com.tencent.ticsaas.core.coursesware;

import org.json.JSONObject;

public class DetailCoursewareInfo extends CoursewareInfo {
    @Override
    public void initFromJson(JSONObject jsonObject) {
        // Delegates in full, so the parent's null check and its stop-at-first-bad-key parsing
        // apply unchanged.
        super.initFromJson(jsonObject);
    }

    @Override
    public String toString() {
        // Leaves out width and height in addition to the fields the parent omits, and writes
        // uploadTime inside quotes.
        return "DetailCoursewareInfo{" +
                "docId='" + docId + '\'' +
                ", docName='" + docName + '\'' +
                ", docUrl='" + docUrl + '\'' +
                ", docExt='" + docExt + '\'' +
                ", docMd5='" + docMd5 + '\'' +
                ", docSize='" + docSize + '\'' +
                ", permission='" + permission + '\'' +
                ", owner='" + owner + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", isTranscode=" + isTranscode +
                ", transcodeStatus='" + transcodeStatus + '\'' +
                ", transcodeProgress=" + transcodeProgress +
                ", transcodeCode=" + transcodeCode +
                ", transcodeMsg='" + transcodeMsg + '\'' +
                ", transcodeResult='" + transcodeResult + '\'' +
                '}';
    }
}
