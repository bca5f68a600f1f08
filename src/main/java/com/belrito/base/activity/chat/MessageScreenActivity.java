package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.callbacks.ScreenClickListener;
import app.callbacks.ActivityClickListener2;
import app.checkout2.RequestErrorReporter;
import app.dialog.AppUtils;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.ChatMessageRequest;

/**
 * A message to the shop: subject and text, and the email of a guest. The intent's "type" says what it
 * is about ("main", "feedback", "productDetail", "account_delation"), "productId" the product, and
 * "subject"/"content" may fill the fields. Sent, it starts a chat conversation and the chat home opens.
 */
public class MessageScreenActivity extends BelritoBaseActivity {
    public String messageText;
    public EditText messageInput;
    public EditText emailInput;
    public EditText subjectInput;
    public View emailErrorView;
    public View emailLayout;
    public View progressLayout;
    public View sendButton;
    public String type;
    public String productId;
    /** The email the message is sent under. */
    public String visitorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        messageInput = findViewById(R.id.messageContentEt);
        emailInput = findViewById(R.id.messageEmailEt);
        subjectInput = findViewById(R.id.messageSubjectEt);
        emailErrorView = findViewById(R.id.messageEmailErrorTv);
        emailLayout = findViewById(R.id.messageEmailLy);
        progressLayout = findViewById(R.id.messageProgressLy);
        sendButton = findViewById(R.id.messageSendBtn);
        sendButton.setOnClickListener(new ScreenClickListener(this, 1));
        findViewById(R.id.messageBackIv).setOnClickListener(new ActivityClickListener2(this, 1));
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "main";
        }
        productId = getIntent().getStringExtra("productId");
        subjectInput.setText(getIntent().getStringExtra("subject"));
        messageInput.setText(getIntent().getStringExtra("content"));
        visitorId = AppUtils.getVisitorId();
        // Only a guest is asked for an email; a customer writes under the account's.
        if (BelritoApplication.instance.isLoggedIn) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailInput.setText(visitorId);
        }
    }

    /** The guest's email was checked and stored: the message goes out under it. */
    public void onEmailSaved() {
        visitorId = emailInput.getText().toString();
    }

    /** Sends messageText with the subject as the first message of a new conversation. */
    public void sendMessage() {
        progressLayout.setVisibility(View.VISIBLE);
        BelritoApplication app = BelritoApplication.instance;
        ChatMessageRequest request = new ChatMessageRequest();
        request.setDeviceId(AppUtils.getDeviceId());
        request.setVisitorId(visitorId);
        request.setSubject(subjectInput.getText().toString());
        request.setText(messageText);
        request.setType(type);
        request.setItemId(productId);
        String requestId = UUID.randomUUID().toString();
        try {
            ChatEndpointsApi api = new ChatEndpointsApi(app.apiClient);
            app.apiClient.setAccessToken(app.accessToken);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.sendMessageAsync(request, new SendCallback(this, request, requestId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            onSendFailed();
        }
    }

    /** Sent: the conversations are loaded again and the chat home opens in place of this screen. */
    void onMessageSent() {
        AppUtils.refreshData(this, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            AppUtils.openChatHome(this);
            finish();
        }));
    }

    void onSendFailed() {
        progressLayout.setVisibility(View.GONE);
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(this, getString(R.string.alert_title_warning),
                getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, R.drawable.warning_icon, -1);
        alert.show();
        alert.getPositiveButton().setOnClickListener(v -> alert.dialog.dismiss());
    }

    /** The answer to the message, on the HTTP client's thread. */
    static class SendCallback implements ApiCallback<Chat> {
        final MessageScreenActivity activity;
        final ChatMessageRequest request;
        final String requestId;

        SendCallback(MessageScreenActivity activity, ChatMessageRequest request, String requestId) {
            this.activity = activity;
            this.request = request;
            this.requestId = requestId;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            RequestErrorReporter.reportRequestError(request, e, "Cartwell", "/api/chats/message", requestId);
            activity.runOnUiThread(activity::onSendFailed);
        }

        @Override
        public void onSuccess(Chat result, int statusCode, Map<String, List<String>> responseHeaders) {
            activity.runOnUiThread(activity::onMessageSent);
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
