/*
 * Holds one chat row: the sender nickname, the text, the time in milliseconds, a row type and an
 * optional avatar bitmap, with plain getters and setters. The type constants double as the chat
 * adapter's RecyclerView view types.
 */
package com.tencent.ticsaas.widget.chat;

import android.graphics.Bitmap;

public class ChatMessageInfo {
    /**
     * Values 0 to 3 are used directly as view types, so each must stay distinct.
     */
    public static final int TYPE_SELF    = 0;
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_TEACHER = 2;
    public static final int TYPE_SYSTEM  = 3;

    private String nickName;
    private String message;
    private long time;
    /**
     * The constructor leaves the icon and owner flags false and the avatar null; only the setters
     * change them.
     */
    private boolean hasIcon = false;
    private boolean isOwner = false;
    private int type;
    private Bitmap avatar;

    public ChatMessageInfo(String nickName, String message, int type, long time) {
        this.nickName = nickName;
        this.message = message;
        this.time = time;
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean hasIcon() {
        return hasIcon;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Leaves out the time and the avatar.
     */
    @Override
    public String toString() {
        return "ChatMessageInfo{" +
                "nickName='" + nickName + '\'' +
                ", message='" + message + '\'' +
                ", hasIcon=" + hasIcon +
                ", isOwner=" + isOwner +
                ", type=" + type +
                '}';
    }
}
