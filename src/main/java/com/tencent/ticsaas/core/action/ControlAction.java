/*
 * Base for control commands: the type is always CONTROL, and the action name goes into a DATA
 * object that subclasses extend with their own keys.
 */
package com.tencent.ticsaas.core.action;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlAction extends BaseAction {
    /**
     * Used for parsing; the fields are filled by initFromJsonObject.
     */
    public ControlAction(){

    }

    public ControlAction(String userId, String action) {
        // The time is read from the wall clock at construction, and the role defaults to teacher.
        super(userId, System.currentTimeMillis(), CONTROL, ROLE_TEACHER, action);
    }

    public ControlAction(String userId, String role, String action) {
        super(userId, System.currentTimeMillis(), CONTROL, role, action);
    }

    @Override
    public byte[] toBytes() {
        return super.toBytes();
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = super.toJsonObject();
        // A new DATA object holding only the action; subclasses fetch it back with
        // getJSONObject(DATA) and add their own keys.
        JSONObject obj = new JSONObject();
        obj.put(ACTION, action);
        jsonObject.put(DATA, obj);
        Log.i(logTag, "buildJsonObject: " + jsonObject.toString());

        return jsonObject;
    }

    @Override
    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        super.initFromJsonObject(jsonObject);

        JSONObject dataObj = jsonObject.getJSONObject(DATA);
        action = dataObj.getString(ACTION);
    }
}
