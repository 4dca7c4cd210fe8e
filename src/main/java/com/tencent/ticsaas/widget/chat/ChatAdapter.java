/*
 * Displays a list of chat messages in a RecyclerView, choosing one of four row layouts from each
 * message's type. getItemViewType reads the type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder hands the message to the holder's bind. The message list is
 * held by reference, so whoever owns it must add items and then send the matching notify call
 * before rows appear. Timestamps pass through one shared formatter guarded by a lock.
 */
package com.tencent.ticsaas.widget.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ticsaas.core.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
    private List<ChatMessageInfo> messages;

    /**
     * SimpleDateFormat is not thread-safe, so this single static instance is only used inside the
     * synchronized block in formatTime. It renders 24-hour time, e.g. 14:05:09.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private static String formatTime(long timeInMills) {
        synchronized (timeFormat) {
             return timeFormat.format(timeInMills);
        }
    }

    /**
     * The list is not copied, so later changes the caller makes to it show up here once the
     * adapter is notified.
     */
    public ChatAdapter(List<ChatMessageInfo> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolder holder = null;
        View view;
        // The view type comes from getItemViewType, so it is one of the ChatMessageInfo type
        // constants. Any other value falls through to the student layout.
        switch (viewType) {
            case ChatMessageInfo.TYPE_SELF:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_chat_self_item_layout, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case ChatMessageInfo.TYPE_TEACHER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_chat_teacher_item_layout, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case ChatMessageInfo.TYPE_SYSTEM:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_chat_system_layout, parent, false);
                // System rows get the subclass holder, whose bind shows only the message text.
                holder = new SystemMessageViewHolder(view);
                break;
            case ChatMessageInfo.TYPE_STUDENT:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_chat_student_item_layout, parent, false);
                holder = new MessageViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Guards a null or empty list. Because getItemCount returns 0 in that case, this return is
        // not normally reached.
        if (null == this.messages || this.messages.size() < 1) {
            return;
        }
        holder.bind(this.messages.get(position));

    }

    @Override
    public int getItemCount() {
        return (null == messages || messages.size() <= 0) ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to the student type instead of
        // throwing.
        if (null == messages || messages.size() < 1 || position > messages.size() - 1 || position < 0) {
            return ChatMessageInfo.TYPE_STUDENT;
        }
        return messages.get(position).getType();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView contentView;
        TextView nicknameView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentView = itemView.findViewById(R.id.tv_message);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
        }

        /**
         * The avatar is only set when a bitmap is present and not recycled; otherwise the image
         * already in the reused view stays.
         */
        public void bind(final ChatMessageInfo data) {
            if (data.getAvatar() != null && !data.getAvatar().isRecycled())
                avatarView.setImageBitmap(data.getAvatar());

            // Shows the name and time in parentheses. For example, nickname "tutor" at 14:05:09
            // gives "(tutor 14:05:09)".
            nicknameView.setText(String.format("(%s %s)", data.getNickName(), formatTime(data.getTime())));

            contentView.setText(data.getMessage());

        }
    }

    static class SystemMessageViewHolder extends MessageViewHolder {
        TextView contentView2;
        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            contentView2 = itemView.findViewById(R.id.tv_message);
        }

        /**
         * Replaces the parent's bind entirely, so the nickname, time and avatar views are never
         * touched for system rows.
         */
        public void bind(final ChatMessageInfo data) {
            contentView2.setText(data.getMessage());

        }
    }
}
