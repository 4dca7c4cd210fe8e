/*
 * Chat-row presenter for voice call messages: it keeps the base presenter's click handling and
 * overrides only row creation, returning a ChatRowVoiceCall for the given message, list position
 * and adapter.
 */
package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatVoiceCallPresenter extends EaseChatRowPresenter{

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowVoiceCall(context, message, position, adapter);
    }
}
