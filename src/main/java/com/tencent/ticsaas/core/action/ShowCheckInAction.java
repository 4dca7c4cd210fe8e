/*
 * A message that opens a check-in, carrying an id, a name and a time limit in its DATA object
 * beside the action name. An outgoing one is built with the four-argument constructor as a teacher
 * control message with action SHOW_CHECK_IN. An incoming one starts from the no-argument
 * constructor, is filled by initFromJsonObject, and is then read through the getters.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCheckInAction extends BaseAction {
    private String checkInId;
    private String checkName;
    /**
     * Passed through unchanged under "time_limit"; the code applies no unit or range to it.
     */
    private long timeLimit;

    public ShowCheckInAction(){

    }

    public ShowCheckInAction(String userId, String checkInId, String checkName, long timeLimit) {
        super(userId, System.currentTimeMillis(), CONTROL, ROLE_TEACHER, SHOW_CHECK_IN);
        this.checkInId = checkInId;
        this.checkName = checkName;
        this.timeLimit = timeLimit;
    }

    public String getCheckInId(){
        return checkInId;
    }

    public String getCheckName() {
        return checkName;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    @Override
    public byte[] toBytes() {
        return super.toBytes();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = super.toJsonObject();
        JSONObject obj = new JSONObject();
        obj.put(ACTION, action);
        obj.put("check_id", checkInId);
        obj.put("check_name", checkName);
        obj.put("time_limit", timeLimit);
        jsonObject.put(DATA, obj);
        Log.i(logTag, "buildJsonObject: " + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);
        // All four DATA keys are required. getLong also throws if time_limit cannot be read as a
        // number, and earlier fields are already assigned by then.
        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        action = dataObj.getString(ACTION);
        checkInId = dataObj.getString("check_id");
        checkName = dataObj.getString("check_name");
        timeLimit = dataObj.getLong("time_limit");
    }

    @Override
    public String toString() {
        return "ShowCheckInAction{" +
                "checkInId='" + checkInId + '\'' +
                ", checkName='" + checkName + '\'' +
                ", timeLimit=" + timeLimit +
                '}';
    }
}
