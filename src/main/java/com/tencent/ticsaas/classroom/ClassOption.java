/*
 * Bundles what ClassroomManager.joinClassroom needs: the IM chat group id, the command group id
 * and the video parameters. There are no setters, so the values stay as given.
 */
package com.tencent.ticsaas.classroom;

import com.tencent.ticsaas.core.trtc.LiveVideoParam;

/**
 * What joinClassroom needs: the class's IM chat and command groups and the video parameters.
 */
public class ClassOption {

    private String chatGroupId;
    private String cmdGroupId;
    private LiveVideoParam videoParam;

    /**
     * Stores the values as passed, with no checks; BaseClassFragment passes the class id as the
     * chat group and the class id plus "_cmd" as the command group.
     */
    public ClassOption(String chatGroupId, String cmdGroupId, LiveVideoParam videoParam) {
        this.chatGroupId = chatGroupId;
        this.cmdGroupId = cmdGroupId;
        this.videoParam = videoParam;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getCmdGroupId() {
        return cmdGroupId;
    }

    public LiveVideoParam getVideoParam() {
        return videoParam;
    }

    @Override
    public String toString() {
        return "ClassOption{" +
                "chatGroupId='" + chatGroupId + '\'' +
                ", cmdGroupId='" + cmdGroupId + '\'' +
                ", videoParam=" + videoParam +
                '}';
    }
}
