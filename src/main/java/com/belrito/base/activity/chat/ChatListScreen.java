/*
 * Lists the chat conversations kept in BelritoApplication.chatList. showChats snapshots that list
 * into chats and builds one text row per conversation; it runs on creation, after the data
 * refresh, and on each ChatEvent received while the screen is started. A row's position indexes
 * chats to find the id passed to ChatScreen.
 */
package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ViewClickListener;
import app.dialog.AppUtils;
import app.events.ChatEvent;
import app.model.ChatItem;
import app.model.ChatMessage;

/**
 * The chat home: the visitor's conversations with the shop, each shown by its last message. It loads
 * them on opening and follows the ChatEvents; a tap opens the conversation in ChatScreen.
 */
public class ChatListScreen extends BelritoBaseActivity {
    public ListView listView;
    public View progressView;
    public View emptyView;
    public ArrayAdapter<String> adapter;
    /**
     * Rebuilt together with the adapter's rows in showChats, so row position n is always
     * chats.get(n).
     */
    public List<ChatItem> chats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        listView = findViewById(R.id.chatListLv);
        progressView = findViewById(R.id.chatListProgress);
        emptyView = findViewById(R.id.chatListEmptyTv);
        findViewById(R.id.chatListBackIv).setOnClickListener(new ViewClickListener(this, 3));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ChatScreen.class);
            intent.putExtra("chatId", chats.get(position).id);
            startActivity(intent);
        });
        // The stored list is shown at once, then shown again when the refresh answers, whatever
        // its success flag.
        showChats();
        progressView.setVisibility(View.VISIBLE);
        AppUtils.refreshData(this, (success, results) -> runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            showChats();
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so changes made while the screen is
        // stopped appear only after the next event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        showChats();
    }

    public void showChats() {
        // The list is copied, so later changes to the application's list don't shift rows until
        // the next call.
        chats = new ArrayList<>(BelritoApplication.instance.chatList);
        adapter.clear();
        for (ChatItem chat : chats) {
            List<ChatMessage> messages = chat.messages;
            // A conversation with no messages, or whose last message has null text, shows an empty
            // row.
            String last = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1).text;
            adapter.add(last == null ? "" : last);
        }
        emptyView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
