/*
 * Runs a chat page for a class, showing messages in a RecyclerView backed by a list this fragment
 * owns. The send button and the keyboard's send action share one path: text goes through the IM
 * manager to the chat group and is added to the list only after the send succeeds. Incoming text
 * and system messages arrive through ChatMessageObservable. Before any row is added, the sender's
 * display name is looked up asynchronously. The fragment registers as an observer in onCreateView
 * and unregisters in onDestroy.
 */
package com.tencent.ticsaas.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.common.log.Logger;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.observer.ChatMessageListener;
import com.tencent.ticsaas.observer.ChatMessageObservable;
import com.tencent.ticsaas.widget.chat.ChatAdapter;
import com.tencent.ticsaas.widget.chat.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class PublicClassFragment extends BaseClassFragment implements TextView.OnEditorActionListener, ChatMessageListener {

    /**
     * Shared with chatAdapter by reference; rows are only ever appended at the end, and the
     * adapter is told of each one by its last index.
     */
    private List<ChatMessageInfo> chatMessages = new ArrayList<>();
    private ChatAdapter chatAdapter;

    private RecyclerView chatRecyclerView;
    private EditText messageInput;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_class_layout, container, false);
        initBaseView(view);
        chatRecyclerView = view.findViewById(R.id.rv_chat_msg);
        view.findViewById(R.id.btn_msg_send).setOnClickListener(v -> onSendClick(v));
        messageInput = view.findViewById(R.id.et_message_input);
        messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageInput.setOnEditorActionListener(this);

        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatAdapter(chatMessages);
        chatRecyclerView.setAdapter(chatAdapter);
        // Makes the adapter show any messages already held in chatMessages, which outlives a
        // single view of this fragment instance.
        chatAdapter.notifyDataSetChanged();
        // Registration is what routes onTextMessageReceived and onSystemMessageReceived here; it
        // is undone in onDestroy.
        ChatMessageObservable.getInstance().addObserver(this);
        initClassInfo(classId, userId, classType);
        return view;
    }

    private void onSendClick(View v) {
        sendChatMessage();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the observable so received messages no longer reach its list
        // and views after destruction.
        ChatMessageObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND) {
            sendChatMessage();
        }
        // Returning false reports the action as not consumed, so the editor may still apply its
        // default handling after the send.
        return false;
    }

    private void sendChatMessage() {
        // When silenced, the method returns before reading or clearing the input, so the typed
        // text stays in the box.
        if (ClassSetting.getInstance().getSilenced()) {
            Toast.makeText(context, R.string.action_banned_message, Toast.LENGTH_SHORT).show();
            return;
        }
        final String text = messageInput.getText().toString();
        // The box is cleared before the send result is known; on failure the text is only written
        // to the log.
        messageInput.setText("");
        String groupId = ClassroomManager.getInstance().getConfig().getChatGroupId();
        ClassroomManager.getInstance().getIMManager().sendText(groupId, TIMConversationType.Group, text, new Callback() {

            // Not part of Callback; it is reached through onSuccess and echoes the current user's
            // own text, so the nickname lookup and teacher check also apply to self.
            public void onMessageSent(TIMMessage message) {
                addChatMessage(ClassroomManager.getInstance().getConfig().getUserId(), text);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // Assumes the success payload is the sent TIMMessage.
                onMessageSent((TIMMessage) data);
            }
        });
    }

    @Override
    public void onTextMessageReceived(String sender, String text) {
        addChatMessage(sender, text);
    }

    @Override
    public void onSystemMessageReceived(final String sender, final String content) {
        // The display name is resolved asynchronously; the onError below is empty, so a failed
        // lookup means the system message is never shown.
        ClassroomManager.getInstance().getUserNickname(sender, new Callback() {

            public void onNicknameReceived(String nickname) {
                // Messages about the current user are shown without the nickname prefix
                ChatMessageInfo chatMessageInfo = new ChatMessageInfo(nickname, sender.equals(userId) ? content : (nickname + content), ChatMessageInfo.TYPE_SYSTEM, System.currentTimeMillis());
                chatMessages.add(chatMessageInfo);
                // The item must be added before the index is taken: a list of 3 grows to 4, so
                // index 3 is inserted and then scrolled to.
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(Object data) {
                onNicknameReceived((String) data);
            }
        });
    }

    /**
     * Used both for the local echo of sent text and for received text; if the nickname lookup
     * fails, the message is dropped.
     */
    public void addChatMessage(String sender, final String content) {
        ClassroomManager.getInstance().getUserNickname(sender, new Callback() {

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

            public void onNicknameReceived(String nickname) {
                String teacherId = ClassroomManager.getInstance().getConfig().getTeacherId();
                // 2: teacher message, 1: ordinary message
                ChatMessageInfo chatMessageInfo = new ChatMessageInfo(nickname, content, teacherId.equals(sender) ? ChatMessageInfo.TYPE_TEACHER : ChatMessageInfo.TYPE_STUDENT, System.currentTimeMillis());
                chatMessages.add(chatMessageInfo);
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
            }

            @Override
            public void onSuccess(Object data) {
                onNicknameReceived((String) data);
            }
        });
    }
}
