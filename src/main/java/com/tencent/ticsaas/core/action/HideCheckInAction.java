/*
 * A message that closes a check-in: the shared header plus a DATA object with the action name and
 * the check-in id under "check_id". The two-argument constructor builds an outgoing teacher
 * control message; the no-argument one is for filling through initFromJsonObject.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HideCheckInAction extends BaseAction {
    private String checkInId;

    public HideCheckInAction(){

    }

    public HideCheckInAction(String userId, String checkId) {
        // The type is control, the role teacher, and the action fixed to HIDE_CHECK_IN; the time
        // is taken at construction.
        super(userId, System.currentTimeMillis(), CONTROL, ROLE_TEACHER, HIDE_CHECK_IN);
        this.checkInId = checkId;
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
        jsonObject.put(DATA, obj);
        Log.i(logTag, "buildJsonObject: " + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);
        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        // Both keys are required; getString throws JSONException if either is missing.
        action = dataObj.getString(ACTION);
        checkInId = dataObj.getString("check_id");
    }

    @Override
    public String toString() {
        return "HideCheckInAction{" +
                "checkInId='" + checkInId + '\'' +
                '}';
    }
}
