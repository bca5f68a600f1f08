/*
 * Shows one conversation and sends new messages into it. showMessages finds the conversation by
 * chatId in BelritoApplication.chatList and hands its messages to ChatListAdapter; it runs on
 * creation and on each ChatEvent received while the screen is started. sendMessage posts a
 * ChatMessageRequest through ChatEndpointsApi, and SendCallback ends both outcomes by running
 * DeferredTask on the UI thread, refreshing the data first after a success.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.callbacks.NavigationClickListener;
import app.callbacks.ViewClickListener2;
import app.checkout.DeferredTask;
import app.checkout2.RequestErrorReporter;
import app.dialog.AppUtils;
import app.events.ChatEvent;
import app.model.ChatItem;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.ChatMessageRequest;

/**
 * One chat conversation (the intent's "chatId") with the shop: its messages, and a field to write the
 * next one. The messages come from BelritoApplication.chatList and follow its ChatEvents.
 */
public class ChatScreen extends BelritoBaseActivity {
    public static int initMarker;
    public EditText messageInput;
    public View sendButton;
    public RecyclerView recyclerView;
    public ChatListAdapter adapter;
    public String chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        chatId = getIntent().getStringExtra("chatId");
        messageInput = findViewById(R.id.chatMessageEt);
        sendButton = findViewById(R.id.chatSendBtn);
        // The button starts activated; sendMessage deactivates it while a request is out.
        sendButton.setActivated(true);
        sendButton.setOnClickListener(new NavigationClickListener(this, 3));
        findViewById(R.id.chatBackIv).setOnClickListener(new ViewClickListener2(this, 3));
        recyclerView = findViewById(R.id.chatMessagesRv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the list anchored at its bottom, where the newest message
        // is.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        showMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEvent event) {
        showMessages();
    }

    /** Shows the messages the conversation has in BelritoApplication.chatList. */
    public void showMessages() {
        for (ChatItem chat : BelritoApplication.instance.chatList) {
            // The first conversation with a matching id and a message list wins. With no match, or
            // a null chatId, the adapter keeps what it already showed.
            if (chat.id != null && chat.id.equals(chatId) && chat.messages != null) {
                adapter.setMessages(chat.messages);
                // Scrolls to the last message; for an empty list, Math.max keeps the position at 0
                // rather than -1.
                recyclerView.scrollToPosition(Math.max(0, chat.messages.size() - 1));
                return;
            }
        }
    }

    /**
     * Sends text into the conversation. The send button stays deactivated until the answer; then the
     * conversations are loaded again, which redraws the messages.
     */
    public void sendMessage(String text) {
        sendButton.setActivated(false);
        BelritoApplication app = BelritoApplication.instance;
        ChatMessageRequest request = new ChatMessageRequest();
        request.setChatId(chatId);
        request.setDeviceId(AppUtils.getDeviceId());
        request.setVisitorId(AppUtils.getVisitorId());
        request.setText(text);
        // Each send gets a new id. It goes out as a header and into SendCallback, so a failure
        // report names the same request.
        String requestId = UUID.randomUUID().toString();
        try {
            ChatEndpointsApi api = new ChatEndpointsApi(app.apiClient);
            // The shared client gets the current access token before each send.
            app.apiClient.setAccessToken(app.accessToken);
            // The header sits in the client's shared default headers only until the call is queued
            // and is removed right after, so later calls through that client don't carry this id.
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.sendMessageAsync(request, new SendCallback(this, request, requestId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            // If the call cannot even be queued, no callback will come, so the button is
            // reactivated here.
            sendButton.setActivated(true);
        }
    }

    /** The answer to a message, on the HTTP client's thread. */
    static class SendCallback implements ApiCallback<Chat> {
        final ChatScreen screen;
        final ChatMessageRequest request;
        final String requestId;

        SendCallback(ChatScreen screen, ChatMessageRequest request, String requestId) {
            this.screen = screen;
            this.request = request;
            this.requestId = requestId;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // A failure is reported with the request, its endpoint path and its request id before
            // the UI step runs.
            RequestErrorReporter.reportRequestError(request, e, "Cartwell", "/api/chats/message", requestId);
            screen.runOnUiThread(new DeferredTask(screen, 2));
        }

        @Override
        public void onSuccess(Chat result, int statusCode, Map<String, List<String>> responseHeaders) {
            // On success the conversations are loaded again first, so the new message is in
            // chatList by the time the UI step runs. The refresh's success flag is not checked.
            AppUtils.refreshData(screen, (success, results) -> screen.runOnUiThread(new DeferredTask(screen, 2)));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
