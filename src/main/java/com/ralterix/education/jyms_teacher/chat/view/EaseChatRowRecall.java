package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 消息撤回提示（居中灰字）
 */
public class EaseChatRowRecall extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(12);
        addView(text);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) getChildAt(0);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(message.getBody().getMessage());
    }
}
