/*
 * Hosts the classroom chat panel: a message list above a text input and send button, shown as a
 * dialog sized to part of the screen. Outgoing text goes to the class's IM group and is echoed
 * locally through addMessage only after the IM send succeeds. Incoming text and system events
 * arrive through the ChatMessageObservable registration made in the constructor. Each entry first
 * waits for an asynchronous nickname lookup, then is appended to the shared list, announced to the
 * adapter and scrolled into view. The teacher and local user ids, read once at construction,
 * decide which row style a message gets.
 */
package com.tencent.ticsaas.widget.chat;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.ticsaas.classroom.ClassroomManager;
import com.tencent.ticsaas.common.callback.Callback;
import com.tencent.ticsaas.core.R;
import com.tencent.ticsaas.core.service.ClassSetting;
import com.tencent.ticsaas.observer.ChatMessageListener;
import com.tencent.ticsaas.observer.ChatMessageObservable;
import com.tencent.ticsaas.widget.MenuDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatDialog extends MenuDialog implements TextView.OnEditorActionListener, ChatMessageListener {
    private RecyclerView recyclerView;
    private ChatAdapter adapter;
    private EditText inputView;
    private Context context;

    /**
     * Shared by reference with the adapter, so every append here must be followed by
     * notifyItemInserted to keep the list and the adapter in step.
     */
    private List<ChatMessageInfo> messages = new ArrayList<>();

    private String teacherId;
    private String userId;

    public ChatDialog(@NonNull Context context) {
        this(context, R.style.BaseMenuDialog);
    }

    public ChatDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        setCancelable(true);
        this.context = context;

        inflateContent(R.layout.class_chat_panel_layout);

        recyclerView = findViewById(R.id.rv_chat_msg);

        findViewById(R.id.btn_msg_send).setOnClickListener(this::onSendClick);
        inputView = findViewById(R.id.et_message_input);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputView.setOnEditorActionListener(this);

        // A vertical, top-to-bottom list, so the newest message sits at the bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ChatAdapter(messages);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Read once here, so later config changes are not seen by getMessageType.
        teacherId = ClassroomManager.getInstance().getConfig().getTeacherId();
        userId = ClassroomManager.getInstance().getConfig().getUserId();

        // Registers for chat events as soon as the dialog is built rather than when it is shown,
        // so messages collect even while the dialog is hidden.
        ChatMessageObservable.getInstance().addObserver(this);

        xOffset = (int) context.getResources().getDimension(R.dimen.dialog_chat_menu_right_offset);

    }

    private void onSendClick(View v) {
        sendInput();
    }

    @Override
    public void onReady() {
        // Stops receiving chat events before the base class handles onReady.
        ChatMessageObservable.getInstance().deleteObserver(this);
        super.onReady();
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();

        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.CENTER;

        Display display = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        Point size = new Point();
        display.getSize(size);

        // Width and height are percentages of the display size. A 1920x1080 display gives a 1152
        // by 756 window, and x shifts it by the offset read in the constructor.
        windowAttributes.x = xOffset;
        windowAttributes.height = size.y * 70 / 100;
        windowAttributes.width = size.x * 60 / 100;

        getWindow().setAttributes(windowAttributes);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendInput();
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the send.
        return false;
    }

    /**
     * The entry is added only if the nickname lookup succeeds; on error it is dropped silently.
     * Its timestamp is taken when the nickname arrives, not when the message was sent.
     */
    public void addMessage(final String fromUserId, final String message) {
        ClassroomManager.getInstance().getUserNickname(fromUserId, new Callback<String>() {
            @Override
            public void onSuccess(String nickName) {
                messages.add(new ChatMessageInfo(nickName, message, getMessageType(fromUserId), System.currentTimeMillis()));
                // The new item is last, so its index is size minus one; for example, the fifth
                // message is inserted at index 4.
                adapter.notifyItemInserted(messages.size() - 1);
                recyclerView.smoothScrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

    }

    /**
     * The teacher check comes first, so a local user who is also the teacher gets teacher rows for
     * their own messages.
     */
    private int getMessageType(String fromUserId) {
        if (teacherId.equals(fromUserId)) {
            return ChatMessageInfo.TYPE_TEACHER;
        } else if (fromUserId.equals(userId)) {
            return ChatMessageInfo.TYPE_SELF;
        } else {
            return ChatMessageInfo.TYPE_STUDENT;
        }
    }

    private void sendInput() {
        // While silenced, the text stays in the input and a toast explains why. Otherwise the box
        // is cleared right away, before the send result is known.
        if (ClassSetting.getInstance().getSilenced()) {
            Toast.makeText(context, R.string.action_banned_message, Toast.LENGTH_SHORT).show();
        } else {
            sendToGroup(inputView.getText().toString());
            inputView.setText("");
        }
    }

    private void sendToGroup(final String message) {
        String groupId = ClassroomManager.getInstance().getConfig().getChatGroupId();
        // No local echo happens here. The message enters the list only from onSuccess, so a failed
        // send leaves nothing in the panel.
        ClassroomManager.getInstance().getIMManager().sendText(groupId, TIMConversationType.Group, message, new Callback<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                addMessage(userId, message);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onTextMessageReceived(String fromUserId, String message) {
        Log.i(tag, "onTextMessageReceived fromUserId: " + fromUserId + ", msg: " + message);
        addMessage(fromUserId, message);
    }

    @Override
    public void onSystemMessageReceived(final String fromUserId, final String subType) {
        ClassroomManager.getInstance().getUserNickname(fromUserId, new Callback<String>() {
            @Override
            public void onSuccess(String nickName) {
                String msg;
                if (fromUserId.equals(userId)) {
                    msg = subType;
                } else {
                    msg = nickName + subType;
                }
                messages.add(new ChatMessageInfo(nickName, msg, ChatMessageInfo.TYPE_SYSTEM, System.currentTimeMillis()));
                adapter.notifyItemInserted(messages.size() - 1);
                recyclerView.smoothScrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
