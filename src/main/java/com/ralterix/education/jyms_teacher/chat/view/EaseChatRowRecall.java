/*
 * Chat row for recalled-message notices, built entirely by EaseChatRow; this class only forwards
 * its constructor arguments.
 */
package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 消息撤回提示
 */
public class EaseChatRowRecall extends EaseChatRow {

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
