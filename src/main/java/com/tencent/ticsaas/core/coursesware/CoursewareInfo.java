/*
 * Holds one document record parsed from a JSON object by initFromJson and returns each field
 * through plain getters. Parsing copies keys into package-visible fields, which
 * DetailCoursewareInfo reads directly in its own toString. The raw JSON text is kept as well and
 * returned by getJsonString.
 */
package com.tencent.ticsaas.core.coursesware;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.base.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareInfo implements BaseInfo {

    String docId;
    String docName;
    String docUrl;
    String docExt;
    String docMd5;
    int width;
    int height;

    /**
     * Read as a string, while AddDocumentRequest sends doc_size as an int; org.json getString
     * returns a number as its text.
     */
    String docSize;
    String permission;
    String owner;
    int uploadTime;

    boolean isTranscode;
    String transcodeStatus;
    int transcodeProgress;
    int transcodeCode;
    String transcodeMsg;
    String transcodeResult;
    String transcodeTaskId;
    int pages;

    String jsonString;
    /**
     * Log tag taken from the runtime class, so a DetailCoursewareInfo instance logs under its own
     * simple name.
     */
    final String tag = getClass().getSimpleName();

    @Override
    public void initFromJson(JSONObject jsonObject) {
        // A null object only logs and returns, leaving every field at its previous value, which on
        // a fresh instance is null, 0 or false.
        if(jsonObject == null){
            Logger.e(tag, "initFromJson: invalid jsonObject: " + jsonObject);
            return;
        }
        // Keys read with get* are required. The first one that is missing or of the wrong type
        // throws, the catch logs it, and parsing stops there. Fields before it hold new values,
        // while later fields, jsonString included, keep their old ones. permission,
        // transcode_status and transcode_progress use opt*, so if they are absent they become an
        // empty string or 0 and parsing goes on.
        try {
            docId = jsonObject.getString("doc_id");
            docName = jsonObject.getString("doc_name");
            docUrl = jsonObject.getString("doc_url");
            docExt = jsonObject.getString("doc_ext");
            docSize = jsonObject.getString("doc_size");
            docMd5 = jsonObject.getString("doc_md5");
            width = jsonObject.getInt("doc_width");
            height = jsonObject.getInt("doc_height");
            permission = jsonObject.optString("permission");
            isTranscode = jsonObject.getBoolean("is_transcode");
            owner = jsonObject.getString("owner");
            uploadTime = jsonObject.getInt("upload_time");
            transcodeStatus = jsonObject.optString("transcode_status");
            transcodeProgress = jsonObject.optInt("transcode_progress");
            transcodeCode = jsonObject.getInt("transcode_code");
            transcodeMsg = jsonObject.getString("transcode_msg");
            transcodeResult = jsonObject.getString("transcode_result");
            transcodeTaskId = jsonObject.getString("transcode_taskid");
            pages = jsonObject.getInt("pages");
            // Set last, so on a fresh instance a non-null jsonString shows that every required key
            // was read.
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            Logger.e(tag, "initFromJonString: ", e);
        }
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public String getDocExt() {
        return docExt;
    }

    public String getDocMd5() {
        return docMd5;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDocSize() {
        return docSize;
    }

    public String getPermission() {
        return permission;
    }

    public String getOwner() {
        return owner;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public boolean isTranscode() {
        return isTranscode;
    }

    public String getTranscodeStatus() {
        return transcodeStatus;
    }

    public int getTranscodeProgress() {
        return transcodeProgress;
    }

    public int getTranscodeCode() {
        return transcodeCode;
    }

    public String getTranscodeMsg() {
        return transcodeMsg;
    }

    public String getTranscodeResult() {
        return transcodeResult;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Leaves out transcodeTaskId and pages, so these two never show up in log lines built from
     * this string.
     */
    @Override
    public String toString() {
        return "BaseCoursewareInfo{" +
                "docId='" + docId + '\'' +
                ", docName='" + docName + '\'' +
                ", docUrl='" + docUrl + '\'' +
                ", docExt='" + docExt + '\'' +
                ", docMd5='" + docMd5 + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", docSize='" + docSize + '\'' +
                ", permission='" + permission + '\'' +
                ", owner='" + owner + '\'' +
                ", uploadTime=" + uploadTime +
                ", isTranscode=" + isTranscode +
                ", transcodeStatus='" + transcodeStatus + '\'' +
                ", transcodeProgress=" + transcodeProgress +
                ", transcodeCode=" + transcodeCode +
                ", transcodeMsg='" + transcodeMsg + '\'' +
                ", transcodeResult='" + transcodeResult + '\'' +
                '}';
    }
}
