/*
 * Asks the server whether a newer client version exists and compares dotted version strings. check
 * sends the request. When the reply parses, it stores the server's latest version and the time of
 * the check, then hands the reply to the caller's callback. shouldUpdate later compares that
 * stored version with a local one through versionCompare, so it depends on a successful check
 * having run first. Before that, latestVersion is null and the answer is false.
 */
package com.tencent.ticsaas.core.update;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.ticsaas.Config;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.callback.CallbackHandler;
import com.tencent.ticsaas.core.base.BaseManager;
import com.tencent.ticsaas.core.update.protocol.CheckUpdateRequest;
import com.tencent.ticsaas.core.update.protocol.CheckUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionManager extends BaseManager {

    /**
     * Set only by a check whose reply parses. A reply that fails to parse leaves the previous
     * value in place.
     */
    private String latestVersion;
    private long lastCheckTime = 0;

    public VersionManager(Config config) {
        super(config);
    }

    /**
     * 检查当前客户端版本是否需要更新
     *
     * @param localVersion 本地客户端版本
     * @param callback 结果回调
     */
    public void check(String localVersion, final Callback callback) {
        // The user id, token and agency id come from the ClassroomManager singleton's config, not
        // from the config given to this constructor.
        Config config = ClassroomManager.getInstance().getConfig();
        CheckUpdateRequest request = new CheckUpdateRequest(config.getUserId(), config.getToken(), config.getAgencyId(), localVersion);

        handleRequest("client", request, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is treated as the raw reply text and cast to String.
                handleVersionResponse((String) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failures reach the caller under the "client" module, and latestVersion and
                // lastCheckTime stay unchanged.
                CallbackHandler.notifyError(callback, "client", errCode, errMsg);
            }

            private void handleVersionResponse(String responseStr) {
                CheckUpdateResponse response = new CheckUpdateResponse();
                // Read before the caller's callback runs, so that its shouldUpdate sees this
                // check's latestVersion. A reply that doesn't parse is reported by handleResponse.
                try {
                    response.initFromJson(new JSONObject(responseStr));
                    latestVersion = response.getLatestVersion();
                    lastCheckTime = System.currentTimeMillis();
                } catch (JSONException ignored) {
                }
                handleResponse("client", responseStr, response, callback);
            }
        });
    }

    /**
     * 比较目标版本和当前版本的大小确定是否需要更新（以 "." 分段比较）
     *
     * @param targetVersion 目标版本
     * @param currentVersion 当前版本
     * @return 目标版本大于当前版本返回true
     */
    public boolean versionCompare(String targetVersion, String currentVersion) {
        Log.i(TAG, "versionCompare: serverVersion: " + targetVersion + ", localVersion: " + currentVersion);
        // A null or empty version on either side counts as no update.
        if (TextUtils.isEmpty(targetVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }

        // Each segment must be a decimal integer, because Integer.parseInt below throws
        // NumberFormatException for a part such as "3-beta" and nothing here catches it. Segments
        // compare as numbers, so "1.10" is newer than "1.9".
        String[] targetVersions = targetVersion.split("\\.");
        String[] currentVersions = currentVersion.split("\\.");
        // With equal lengths, the first differing segment decides, e.g. "2.1.0" vs "2.0.9" is true
        // at index 1. If every segment is equal the result is false.
        if (targetVersions.length == currentVersions.length) {
            for (int i = 0; i < targetVersions.length; i++) {
                if (Integer.parseInt(targetVersions[i]) > Integer.parseInt(currentVersions[i])) {
                    return true;
                } else if (Integer.parseInt(targetVersions[i]) < Integer.parseInt(currentVersions[i])) {
                    return false;
                } else {
                    // 相等.不作处理，继续循环，比较下一位
                }
            }
        } else if (targetVersions.length > currentVersions.length) {
            for (int i = 0; i < currentVersions.length; i++) {
                if (Integer.parseInt(targetVersions[i]) > Integer.parseInt(currentVersions[i])) { // 目标版本比当前版本大
                    return true;
                } else if (Integer.parseInt(targetVersions[i]) < Integer.parseInt(currentVersions[i])) {
                    return false;
                } else {
                    if (Integer.parseInt(targetVersions[i]) == Integer.parseInt(currentVersions[i])) {
                        if (currentVersions.length == 1 || i != currentVersions.length-1) {
                            // 相等.不作处理，继续循环，比较下一位
                        } else {
                            // Every shared segment matched and the target has extra segments: any
                            // non-zero extra makes it newer, e.g. "1.2.1" vs "1.2" is true and
                            // "1.2.0" vs "1.2" is false. This step is skipped when the current
                            // version has a single segment, and the result is then false.
                            for (i++; i < targetVersions.length; i++) {
                                if (Integer.parseInt(targetVersions[i]) != 0) {
                                    return true;
                                } else if (i == targetVersions.length - 1) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // When the target is shorter, the first differing shared segment decides. If all
            // shared segments match, the result is false whatever the current version's extra
            // segments hold, e.g. "1.2" vs "1.2.5".
            for (int i = 0; i < targetVersions.length; i++) {
                if (Integer.parseInt(targetVersions[i]) > Integer.parseInt(currentVersions[i])) {
                    return true;
                } else if (Integer.parseInt(targetVersions[i]) < Integer.parseInt(currentVersions[i])) {
                    return false;
                } else {
                    if (Integer.parseInt(targetVersions[i]) == Integer.parseInt(currentVersions[i])) {
                        if (targetVersions.length == 1 || i != targetVersions.length-1) {
                            // 相等.不作处理，继续循环，比较下一位
                        } else {
                            for (; i < currentVersions.length; i++) {
                                if (Integer.parseInt(currentVersions[i]) == 0) {
                                    // 相等.不作处理，继续循环，比较下一位
                                } else {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断当前版本是否需要更新
     *
     * @param localVersion 本地客户端版本
     */
    public boolean shouldUpdate(String localVersion) {
        // Uses the latest version from the most recent successful check. Before any check it is
        // null and this returns false.
        return versionCompare(latestVersion, localVersion);
    }
}
