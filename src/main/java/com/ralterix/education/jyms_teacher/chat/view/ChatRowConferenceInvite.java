/*
 * Chat row for conference invitation messages; it passes its arguments to EaseChatRow and adds no
 * behaviour of its own.
 */
package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 会议邀请消息
 */
public class ChatRowConferenceInvite extends EaseChatRow {

    public ChatRowConferenceInvite(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
