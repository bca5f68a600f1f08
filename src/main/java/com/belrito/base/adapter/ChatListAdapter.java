/*
 * Binds chat messages to item_chat_message rows, with each row's text and date. A row's content
 * goes to the end side when the sender id matches AppUtils.getVisitorId() and to the start side
 * otherwise. Each ViewHolder remembers the message it last bound. Its long-press handler uses that
 * message to copy the text to the clipboard and show a toast.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.model.ChatMessage;

/**
 * The messages of a chat conversation: the visitor's on the right, the shop's on the left. A long
 * press copies a message's text.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * The constructor keeps the caller's list as given. setMessages replaces it with a copy.
     */
    public List<ChatMessage> messages;

    public ChatListAdapter(Activity activity, List<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Copies the list, so later changes to the caller's list leave the rows alone until the next
     * call. All rows are redrawn.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = new ArrayList<>(messages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Stored so that onLongClick copies the message this recycled row shows now.
        holder.message = message;
        holder.textView.setText(message.text);
        holder.dateView.setText(message.createDate);
        // The visitor's own messages carry the visitor id as sender.
        boolean own = message.senderId != null && message.senderId.equals(AppUtils.getVisitorId());
        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public final TextView textView;
        public final TextView dateView;
        public ChatMessage message;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.chatMessageTextTv);
            dateView = itemView.findViewById(R.id.chatMessageDateTv);
            // Registered once per holder. The listener reads the holder's current message, so
            // rebinding needs no new listener.
            itemView.setOnLongClickListener(this);
        }

        /** Copies the message's text to the clipboard. */
        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unhandled when there is nothing to copy, for
            // example a row not yet bound or a message without text.
            if (message == null || message.text == null) {
                return false;
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text));
            Toast.makeText(activity, R.string.chat_message_copied, Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
