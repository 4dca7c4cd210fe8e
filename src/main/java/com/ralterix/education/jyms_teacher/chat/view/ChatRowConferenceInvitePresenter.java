/*
 * Presents chat messages that carry a conference invite. It builds a ChatRowConferenceInvite row
 * for each such message, and when the bubble is tapped it reads the invite details from the
 * message attributes and hands them to DemoHelper to join the conference.
 */
package com.ralterix.education.jyms_teacher.chat.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.ralterix.education.jyms_teacher.chat.DemoHelper;

public class ChatRowConferenceInvitePresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new ChatRowConferenceInvite(context, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // Runs the base presenter's bubble handling before joining the conference.
        super.onBubbleClick(message);
        // Each attribute falls back to an empty string when absent, so goConference gets no nulls
        // from here.
        String confId = message.getStringAttribute("conferenceId", "");
        String password = message.getStringAttribute("password", "");
        String extension = message.getStringAttribute("msg_extension", "");
        DemoHelper.getInstance().goConference(confId, password, extension);
    }
}
