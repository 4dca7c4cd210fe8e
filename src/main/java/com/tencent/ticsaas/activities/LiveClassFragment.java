/*
 * Shows a live class with a chat panel. The view builds the message list and input, registers with
 * the chat observable for incoming messages, and hands the class settings to the base fragment.
 * Outgoing text goes to the chat group and is echoed locally only after the send succeeds. Each
 * entry, incoming or own, first has its sender's nickname looked up asynchronously. It is then
 * appended to the chatMessages list that the adapter renders, and the list scrolls to the newest
 * entry.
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

/**
 * 直播课堂 Fragment
 */
public class LiveClassFragment extends BaseClassFragment implements
        TextView.OnEditorActionListener, ChatMessageListener {

    /** 聊天文本输入框 */
    private EditText messageInput;
    /** 聊天信息展示列表 */
    private RecyclerView chatRecyclerView;
    /** 聊天信息列表 Adapter */
    private ChatAdapter chatAdapter;

    /** 聊天信息列表 */
    private List<ChatMessageInfo> chatMessages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 获取布局内容
        View fragmentView = inflater.inflate(R.layout.fragment_live_class_layout, container, false);
        // 初始化基本课堂组件
        initBaseViews(fragmentView);
        // 获取直播课堂组件
        chatRecyclerView = fragmentView.findViewById(R.id.rv_chat_msg);
        // 获取聊天输入框
        fragmentView.findViewById(R.id.btn_msg_send)
                .setOnClickListener(this::onSendClick);
        messageInput = fragmentView.findViewById(R.id.et_message_input);
        messageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        messageInput.setOnEditorActionListener(this);
        // 设置聊天记录列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(chatMessages);
        chatRecyclerView.setAdapter(chatAdapter);
        // The list is a field, so messages kept from an earlier view are shown again when the view
        // is recreated.
        chatAdapter.notifyDataSetChanged();
        // 添加监听器
        ChatMessageObservable.getInstance().addObserver(this);
        // 设置默认课堂配置
        initClassroom(classParam, localUserId, classOption);

        return fragmentView;
    }

    private void onSendClick(View view) {
        sendMessage();
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in onCreateView so that the observable stops delivering
        // messages to this fragment once it is destroyed.
        ChatMessageObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
        }
        // Returning false leaves the action unconsumed, so the default IME handling still runs
        // after sending.
        return false;
    }

    /**
     * A silenced user gets a toast and keeps the typed text. Otherwise the input is cleared before
     * the send, so on failure the text is only logged and not restored. On success the message is
     * added under the local user's ID.
     */
    private void sendMessage() {
        if (ClassSetting.getInstance().getSilenced()) {
            Toast.makeText(context, R.string.action_banned_message, Toast.LENGTH_SHORT).show();
            return;
        }
        final String message = messageInput.getText().toString();
        messageInput.setText("");

        String chatGroupId = ClassroomManager.getInstance().getConfig().getChatGroupId();
        ClassroomManager.getInstance().getIMManager().sendText(chatGroupId, TIMConversationType.Group, message, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onMessageSent((TIMMessage) data);
            }

            public void onMessageSent(TIMMessage sentMessage) {
                // 显示自己发送的消息
                addChatMessage(ClassroomManager.getInstance().getConfig().getUserId(), message);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, errMsg);
            }
        });
    }

    @Override
    public void onTextMessageReceived(String userId, String message) {
        addChatMessage(userId, message);
    }

    /**
     * For a system message from another user, the nickname is prefixed with no separator, e.g.
     * nickname "N" and message " left" give "N left". The local user's own system message is shown
     * as it is. A failed nickname lookup adds nothing.
     */
    @Override
    public void onSystemMessageReceived(String userId, String message) {
        // 群系统消息
        ClassroomManager.getInstance().getUserNickname(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                handleNickname((String) data);
            }

            public void handleNickname(String nickname) {
                chatMessages.add(new ChatMessageInfo(
                        nickname,
                        userId.equals(localUserId) ? message : nickname + message,
                        ChatMessageInfo.TYPE_SYSTEM,
                        System.currentTimeMillis()
                ));
                // The index passed to notifyItemInserted is the new last position, so it must be
                // read after the add.
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    // 在聊天记录中添加文本消息记录
    public void addChatMessage(String userId, String message) {
        // The sender is tagged as teacher only when the ID equals the configured teacher ID, and
        // as student otherwise. As with system messages, a failed nickname lookup adds nothing to
        // the list.
        ClassroomManager.getInstance().getUserNickname(userId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                handleNickname((String) data);
            }

            public void handleNickname(String nickname) {
                String teacherId = ClassroomManager.getInstance().getConfig().getTeacherId();
                chatMessages.add(new ChatMessageInfo(
                        nickname,
                        message,
                        teacherId.equals(userId) ? ChatMessageInfo.TYPE_TEACHER : ChatMessageInfo.TYPE_STUDENT,
                        System.currentTimeMillis()
                ));
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });

    }

}
