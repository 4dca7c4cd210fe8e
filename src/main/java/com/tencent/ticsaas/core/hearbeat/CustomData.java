/*
 * Class details attached to the classing heartbeat entry. The constructor is private, so instances
 * come only from the nested builder. build copies the collected values into a new instance, and
 * toJson writes them under the snake_case keys from HeartbeatConstants.
 */
package com.tencent.ticsaas.core.hearbeat;

import android.text.TextUtils;

import com.tencent.ticsaas.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomData {
    private static final String TAG = "CustomData";

    String userId;
    int classId;
    String token;
    String classVideoType;
    String resolution;

    /**
     * Values are copied once here, so changing the builder afterwards does not alter an instance
     * it already built.
     */
    private CustomData(CustomDataBuilder builder){
        this.userId = builder.userId;
        this.classId = builder.classId;
        this.token = builder.token;
        this.classVideoType = builder.classVideoType;
        this.resolution = builder.resolution;
    }

    @Override
    public String toString() {
        return "CustomData{" +
                "userId='" + userId + '\'' +
                ", classId=" + classId +
                ", token='" + token + '\'' +
                ", classVideoType='" + classVideoType + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }


    public JSONObject toJson(){
        // String fields that are null drop their keys, because org.json put with null removes the
        // mapping. class_id is always present, as 0 if it was never set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(HeartbeatConstants.KEY_USER_ID,userId);
            jsonObject.put(HeartbeatConstants.KEY_CLASS_ID,classId);
            jsonObject.put(HeartbeatConstants.KEY_TOKEN,token);
            jsonObject.put(HeartbeatConstants.KEY_CLASS_VIDEO_TYPE,classVideoType);
            jsonObject.put(HeartbeatConstants.KEY_RESOLUTION,resolution);
        } catch (JSONException e) {
            Logger.e(TAG,"buildJsonString: ",e);
        }
        return jsonObject;
    }


    public static final class CustomDataBuilder{
        private String userId;
        private int classId;
        private String token;
        /**
         * Kept as the default whenever setClassVideoType receives null or an empty string.
         */
        private String classVideoType = "trtc";
        private String resolution;

        public CustomDataBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public CustomDataBuilder setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public CustomDataBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public CustomDataBuilder setClassVideoType(String classVideoType) {
            // TextUtils.isEmpty covers both null and the empty string. For example,
            // setClassVideoType with an empty value right after construction keeps the default.
            if(!TextUtils.isEmpty(classVideoType)){
                this.classVideoType = classVideoType;
            }
            return this;
        }

        public CustomDataBuilder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public CustomData build(){
            return new CustomData(this);
        }
    }
}
