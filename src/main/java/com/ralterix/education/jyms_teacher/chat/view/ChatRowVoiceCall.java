package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 语音通话记录消息
 */
public class ChatRowVoiceCall extends EaseChatRow {
    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        addView(new TextView(context));
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) getChildAt(0);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText("[语音通话] " + message.getBody().getMessage());
    }
}
