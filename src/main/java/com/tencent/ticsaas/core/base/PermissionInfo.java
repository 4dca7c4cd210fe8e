/*
 * Holds a user's camera and mic values with a user id, where identity is the user id alone, so two
 * snapshots of one user compare equal. The change checks build on that equality and only report a
 * difference between snapshots of the same user; toJson writes all three fields.
 */
package com.tencent.ticsaas.core.base;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionInfo {
    int camera;
    int mic;
    String userId;


    public PermissionInfo(int camera, int mic, String userId) {

        this.camera = camera;
        this.mic = mic;
        this.userId = userId;
    }

    public int getCamera() {
        return camera;
    }

    public int getMic() {
        return mic;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns false for a different user instead of comparing; for the same user, camera 0 against
     * 1 gives true.
     */
    public boolean isCameraChanged(PermissionInfo target) {
        if (!this.equals(target)) {
            return false;
        }
        return camera != target.getCamera();
    }

    public boolean isMicChanged(PermissionInfo target) {
        if (!this.equals(target)) {
            return false;
        }
        return mic != target.getMic();
    }

    @Override
    public int hashCode() {
        // Hashes only userId so it stays consistent with equals.
        return Objects.hash(this.userId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PermissionInfo) {
            PermissionInfo target = (PermissionInfo) obj;
            // Camera and mic are ignored, so snapshots taken before and after a change are equal.
            return this.userId.equals(target.userId);
        }
        return false;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("camera", this.camera);
            jsonObject.put("mic", this.mic);
            jsonObject.put("user_id", this.userId);
            return jsonObject;
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword only gives the compiler a statement
            // that ends the method.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    @Override
    public String toString() {
        return "PermissionInfo{" +
                "camera=" + camera +
                ", mic=" + mic +
                ", userId='" + userId + '\'' +
                '}';
    }
}
