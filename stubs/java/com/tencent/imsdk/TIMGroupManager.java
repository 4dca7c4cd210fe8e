// Stand-in for the Tencent IM SDK 4.x (TIMGroupManager): the groups of the in-process service (see TIMManager) and
// their members. Groups made by the classroom back end are not known here beforehand, so joining an unknown group
// makes it. Answers come on the main thread.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps each group id with its member set in one map, locked on that map, which the public calls
 * change and which TIMConversation and TIMManager read and change through isMember and
 * removeMember.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    /** group id -> member identifiers */
    private final Map<String, Set<String>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Of the param only groupId is read; its type, name and addOption are ignored, while the real
     * service applies them to the new group.
     */
    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        final String groupId = TextUtils.isEmpty(param.groupId) ? UUID.randomUUID().toString() : param.groupId;
        synchronized (groups) {
            if (groups.containsKey(groupId)) {
                TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_GROUP_ID_IN_USE, "group id in use: " + groupId));
                return;
            }
            Set<String> members = new HashSet<>();
            members.add(user);
            groups.put(groupId, members);
        }
        TIMManager.runOnMainThread(() -> callback.onSuccess(groupId));
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (groups) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                members = new HashSet<>();
                groups.put(groupId, members);
            }
            if (!members.add(user)) {
                TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_ALREADY_GROUP_MEMBER, "already group member: " + groupId));
                return;
            }
        }
        TIMManager.runOnMainThread(callback::onSuccess);
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (!removeMember(groupId, user)) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId));
            return;
        }
        TIMManager.runOnMainThread(callback::onSuccess);
    }

    /**
     * Any logged-in user may delete any group here, while the real service lets only the group's
     * owner dismiss it.
     */
    public void deleteGroup(final String groupId, final TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (groups) {
            if (groups.remove(groupId) == null) {
                TIMManager.runOnMainThread(() -> callback.onError(TIMManager.ERR_GROUP_NOT_FOUND, "no such group: " + groupId));
                return;
            }
        }
        TIMManager.runOnMainThread(callback::onSuccess);
    }

    boolean isMember(String groupId, String user) {
        synchronized (groups) {
            Set<String> members = groups.get(groupId);
            return members != null && members.contains(user);
        }
    }

    boolean removeMember(String groupId, String user) {
        synchronized (groups) {
            Set<String> members = groups.get(groupId);
            return members != null && members.remove(user);
        }
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private String groupId;
        private TIMGroupAddOpt addOption = TIMGroupAddOpt.TIM_GROUP_ADD_ANY;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
        }
    }
}
