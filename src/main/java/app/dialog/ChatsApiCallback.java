/*
 * Handles the chats request. On success it turns each returned Chat and its messages into ChatItem
 * and ChatMessage objects, stores that list on the application instance, posts a ChatEvent with
 * "update" on the EventBus and reports true. On failure it reports the request error with the
 * device id and the user's email, then reports false. Upload and download progress callbacks do
 * nothing.
 */
package app.dialog;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import app.events.ChatEvent;
import app.model.ChatItem;
import app.model.ChatMessage;
import app.model.UserProfile;
import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;

public class ChatsApiCallback implements ApiCallback {

    public final String requestTag;
    public final String deviceId;
    public final ResultCallback2 resultCallback;

    /**
     * The argument order differs from the field order: deviceId comes before requestTag.
     */
    public ChatsApiCallback(String deviceId, String requestTag, ResultCallback2 callback) {
        this.deviceId = deviceId;
        this.requestTag = requestTag;
        this.resultCallback = callback;
    }


    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // Opens a default Realm only to read the stored user and closes it before reporting, so no
        // Realm instance outlives this call.
        io.realm.Realm uiRealm = io.realm.Realm.getDefaultInstance();
        UserProfile profile = AppSettings.getUser(uiRealm);
        // Without a stored profile, the email saved in shared preferences is used, or an empty
        // string if none was saved.
        String profileId = (profile == null) ? BelritoApplication.instance.preferences.getString("email","") : profile.getEmail();
        uiRealm.close();
        // In the error report only deviceId and visitorId carry real values; the other fields are
        // written as the literal text null.
        String data = "deviceId:" + deviceId + ", itemId:null, status:null, type:null, updateDate:null, visitorId:"
                + profileId;
        RequestErrorReporter.reportRequestError(data, e, "Cartwell", "/api/chats", requestTag);
        // The failure result carries no data, unlike the success path, which passes an empty
        // string.
        resultCallback.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        List<Chat> chats = (List) result;
        // A null result does nothing at all: no list is stored, no event is posted and the
        // callback is not called.
        if(chats != null) {
            BelritoApplication appContext = BelritoApplication.instance;
            ArrayList<ChatItem> uiChats = new ArrayList<>();
            for(Chat c : chats) {
                ChatItem uiChat = new ChatItem();
                uiChat.id = c.a();
                uiChat.itemId = c.f();
                if(c.c() != null) {
                    c.c().toString();
                }
                List<Message> messages = c.b();
                ArrayList<ChatMessage> uiChatMessages = new ArrayList();
                for(Message m : messages) {
                    ChatMessage uiMessage = new ChatMessage();
                    // A missing creation date becomes an empty string rather than null; a missing
                    // type is handled the same way below.
                    if(m.m() != null) {
                        uiMessage.createDate = m.m().toString();
                    } else {
                        uiMessage.createDate = "";
                    }
                    uiMessage.id = m.b();
                    uiMessage.chatId = m.c();
                    uiMessage.text = m.n();
                    uiMessage.senderId = m.e();
                    uiMessage.type = (m.o() != null) ? m.o().getValue() : "";
                    uiMessage.senderName = m.f();
                    uiMessage.imageUrl = m.h();
                    uiMessage.productId = m.d();
                    uiMessage.productTitle = m.g();
                    uiMessage.productImage = m.i();
                    uiMessage.productPrice = m.j();
                    uiMessage.orderId = m.k();
                    // The payload is converted by AppUtils.parsePayload rather than copied as it
                    // arrives.
                    uiMessage.payload = AppUtils.parsePayload(m.l());
                    uiMessage.status = m.a();
                    uiChatMessages.add(uiMessage);
                }
                uiChat.messages = uiChatMessages;
                if(c.e() != null) {
                    c.e().getValue();
                }
                uiChat.visitorId = c.d();
                uiChats.add(uiChat);
            }
            // The whole list replaces chatList before the event is posted, so subscribers reacting
            // to "update" read the new list.
            appContext.chatList = uiChats;
            EventBus.getDefault().post(new ChatEvent("update"));
            resultCallback.onResult(true, "");
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
