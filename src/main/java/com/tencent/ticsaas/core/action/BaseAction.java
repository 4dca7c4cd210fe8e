/*
 * Base of every action message: it holds the common header (user id, time, type, role and
 * sequence) plus the action name, writes the header into a JSON object and reads it back.
 * Subclasses override toJsonObject and initFromJsonObject, calling super first and then adding or
 * reading their DATA object. toBytes stays here and reaches the subclass version through dynamic
 * dispatch.
 */
package com.tencent.ticsaas.core.action;

import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAction extends ActionConstants {
    String userId;
    long time;
    String type;
    String role;
    long seq;
    String action;

    /**
     * Leaves every field null or zero; parsers use it and then fill the object through
     * initFromJsonObject.
     */
    public BaseAction() {
    }

    public BaseAction(String userId, long time, String type, String role, String action) {
        this.userId = userId;
        this.time = time;
        this.type = type;
        this.role = role;
        // A newly built action gets its sequence from Utils.generateSequence, whereas a parsed one
        // takes it from the SEQ key.
        this.seq = Utils.generateSequence();
        this.action = action;
    }

    public byte[] toBytes() {
        // Stays empty when building the JSON fails, so the caller gets a zero-length array instead
        // of an exception.
        byte[] bytes = new byte[]{};

        try {
            bytes = toJsonObject().toString().getBytes();
        } catch (JSONException e) {
            Logger.e(logTag, "build: ", e);
        }

        return bytes;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // The action name is not written here; subclasses put it under ACTION inside DATA. A null
        // String field has its key dropped by org.json's put.
        jsonObject.put(USER_ID, userId);
        jsonObject.put(TIME, time);
        jsonObject.put(TYPE, type);
        jsonObject.put(ROLE, role);
        jsonObject.put(SEQ, seq);

        return jsonObject;
    }

    public void initFromJsonObject(JSONObject jsonObject) throws JSONException {
        // Each key is required: getString and getLong throw JSONException when it is missing, so a
        // header without seq fails the whole parse.
        userId = jsonObject.getString(USER_ID);
        time = jsonObject.getLong(TIME);
        type = jsonObject.getString(TYPE);
        role = jsonObject.getString(ROLE);
        seq = jsonObject.getLong(SEQ);
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }

    public String getRole() {
        return role;
    }

    public long getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        return "BaseAction{" +
                "userId='" + userId + '\'' +
                ", time=" + time +
                ", type='" + type + '\'' +
                ", role='" + role + '\'' +
                ", seq=" + seq +
                '}';
    }
}
