package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 会议邀请消息：邀请内容 + 点击加入提示
 */
public class ChatRowConferenceInvite extends EaseChatRow {
    private TextView contentView;
    private TextView hintView;

    public ChatRowConferenceInvite(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        addView(new TextView(context));
        TextView hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        addView(hint);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) getChildAt(0);
        hintView = (TextView) getChildAt(1);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(message.getBody().getMessage());
        hintView.setText("会议ID：" + message.getStringAttribute("conferenceId", "") + "，点击加入会议");
    }
}
