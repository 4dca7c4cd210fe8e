/*
 * A message that presents a question with its options, start time and time limit. It has no
 * constructor of its own, so an instance is filled by initFromJsonObject and then read through its
 * getters. toJsonObject writes the same DATA keys back, with the option list as a JSON array.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import com.tencent.ticsaas.util.Utils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowQuestionAction extends BaseAction {
    private String questionId;
    private String questionName;
    /**
     * A linked list, so options keep the order they had in the array.
     */
    private List<String> options = new LinkedList<>();
    private long startTime;
    private long limitTime;

    @Override
    public byte[] toBytes() {
        return super.toBytes();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        // On an instance that was never initialised, the strings are null and the times zero;
        // org.json's put leaves the null strings out of DATA.
        JSONObject jsonObject = super.toJsonObject();
        JSONObject obj = new JSONObject();
        obj.put(ACTION, action);
        obj.put("question_id", questionId);
        obj.put("question_name", questionName);
        obj.put("limit_time", limitTime);
        obj.put("start_time", startTime);
        JSONArray array = new JSONArray(options);
        obj.put("options", array);
        jsonObject.put(DATA, obj);

        Log.i(logTag, "buildJsonObject: " + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);
        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        action = dataObj.getString(ACTION);
        questionId = dataObj.getString("question_id");
        questionName = dataObj.getString("question_name");
        limitTime = dataObj.getLong("limit_time");
        startTime = dataObj.getLong("start_time");

        // Options are optional: when the array is missing or not an array, this logs and returns,
        // with question id, name and times already set.
        JSONArray array = dataObj.optJSONArray("options");
        if (array == null) {
            Log.e(logTag, "something wrong happened, not found opions array");
            return;
        }

        int length = array.length();
        // Example: an array ["A", "B"] adds A and then B, so getOptions returns them in that
        // order.
        for (int i = 0; i < length; ++i) {
            String option = array.getString(i);
            // Options are appended, so calling init twice duplicates them.
            options.add(option);
        }
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getOptions() {
        return options;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    @Override
    public String toString() {
        return "ShowQuestionAction{" +
                "questionId='" + questionId + '\'' +
                ", questionName='" + questionName + '\'' +
                ", options=" + Utils.listToString(options) +
                ", startTime=" + startTime +
                ", limitTime=" + limitTime +
                '}';
    }
}
