/*
 * Models a cancel-question message that carries a question id: the shared header plus a DATA
 * object with the action name and "question_id". With no declared constructor it is populated only
 * by initFromJsonObject, and toJsonObject writes the two DATA keys back in the same shape.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelQuestionIdAction extends BaseAction {
    private String questionId;

    @Override
    public byte[] toBytes() {
        // Plain delegation; serialisation goes through BaseAction.toBytes, which dispatches to the
        // toJsonObject below.
        return super.toBytes();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = super.toJsonObject();
        JSONObject obj = new JSONObject();
        obj.put(ACTION, action);
        obj.put("question_id", questionId);
        jsonObject.put(DATA, obj);
        Log.i(logTag, "buildJsonObject: " + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);
        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        // getString throws if either key is absent, and by then super has already set the header
        // fields on this object.
        action = dataObj.getString(ACTION);
        questionId = dataObj.getString("question_id");
    }

    public String getQuestionId() {
        return questionId;
    }

    @Override
    public String toString() {
        return "CancelQuestionAction{" +
                "questionId='" + questionId + '\'' +
                '}';
    }
}
