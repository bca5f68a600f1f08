/*
 * Robolectric tests that drive the chat list, a single conversation, the message-to-shop form and
 * the notification adapter against the mock backend of BackendScreenTest. Each test queues replies
 * with answer before the action that sends requests. It then reads those requests back in order
 * with request and polls with await for results that arrive later. Chat data reaches the screens
 * through the shared BelritoApplication.instance, whose preferences and chatList the tests set and
 * read.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.NotificationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** The chat and the notification inbox, on the platform backend's chat and notification endpoints. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndNotificationsTest extends BackendScreenTest {
    /**
     * Chats reply: one chat c1 for item p9 holding two messages, the visitor's "Hello" and the
     * shop's "How can we help?". Its text ends with its only "]}]", which one test relies on to
     * append a message.
     */
    static final String CHATS = "[{\"id\":\"c1\",\"itemId\":\"p9\",\"visitorId\":\"ann@test.com\",\"messages\":["
            + "{\"id\":\"m1\",\"chatId\":\"c1\",\"text\":\"Hello\",\"senderId\":\"ann@test.com\",\"type\":\"TEXT\"},"
            + "{\"id\":\"m2\",\"chatId\":\"c1\",\"text\":\"How can we help?\",\"senderId\":\"shop\"}]}]";

    @Test
    public void theChatHomeLoadsTheVisitorsConversations() throws Exception {
        // The stored email is what the list sends as its visitorId query parameter, as the request
        // check below shows.
        BelritoApplication.instance.preferences.edit().putString("email", "ann@test.com").commit();
        answer(200, CHATS);
        ChatListScreen screen = Robolectric.buildActivity(ChatListScreen.class).setup().get();

        RecordedRequest request = request();
        assertEquals("/api/chats", request.getRequestUrl().encodedPath());
        assertEquals("ann@test.com", request.getRequestUrl().queryParameter("visitorId"));
        await(() -> screen.adapter.getCount() == 1);
        // The chat's row shows its last message's text, not its first.
        assertEquals("How can we help?", screen.adapter.getItem(0));
        assertEquals(2, BelritoApplication.instance.chatList.get(0).messages.size());
    }

    @Test
    public void aMessageGoesIntoTheConversationAndTheChatReloads() throws Exception {
        answer(200, CHATS);
        // The chat list is loaded first so that chatList already holds c1 when ChatScreen looks it
        // up by the chatId extra, giving the two messages counted below.
        Robolectric.buildActivity(ChatListScreen.class).setup();
        request();
        await(() -> !BelritoApplication.instance.chatList.isEmpty());
        ChatScreen screen = Robolectric.buildActivity(ChatScreen.class, new Intent().putExtra("chatId", "c1")).setup().get();
        assertEquals(2, screen.adapter.getItemCount());

        // Two replies queued in the order the send makes its requests: first the posted message,
        // then the reload of the chats.
        answer(200, "{\"id\":\"c1\"}");
        // Replacing the closing "]}]" leaves ...{m2},{m3}]}], so the reloaded chat has three
        // messages.
        answer(200, CHATS.replace("]}]", ",{\"id\":\"m3\",\"chatId\":\"c1\",\"text\":\"Size?\"}]}]"));
        screen.messageInput.setText("Size?");
        screen.sendButton.performClick();
        // Right after the click the send button is deactivated; it is activated again only once
        // the reload has come back, which the await below waits for.
        assertTrue(!screen.sendButton.isActivated());

        RecordedRequest sent = request();
        assertEquals("/api/chats/message", sent.getPath());
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"chatId\":\"c1\"") && body.contains("\"text\":\"Size?\""));
        request();
        await(() -> screen.sendButton.isActivated());
        assertEquals(3, screen.adapter.getItemCount());
    }

    @Test
    public void aMessageToTheShopStartsAConversationAndOpensTheChatHome() throws Exception {
        Intent intent = new Intent().putExtra("type", "productDetail").putExtra("productId", "p9");
        MessageScreenActivity screen = Robolectric.buildActivity(MessageScreenActivity.class, intent).setup().get();
        screen.subjectInput.setText("Sizes");
        screen.messageInput.setText("Is there an XL?");
        screen.emailInput.setText("ann@test.com");
        answer(200, "{\"id\":\"c2\"}");
        // The first reply answers the new conversation and the second the chats list the screen
        // loads before it finishes and opens ChatListScreen.
        answer(200, CHATS);

        screen.sendButton.performClick();

        String body = request().getBody().readUtf8();
        assertTrue(body, body.contains("\"subject\":\"Sizes\"") && body.contains("\"type\":\"productDetail\"")
                && body.contains("\"itemId\":\"p9\"") && body.contains("\"visitorId\":\"ann@test.com\""));
        await(screen::isFinishing);
        assertEquals("/api/chats", request().getRequestUrl().encodedPath());
        assertEquals(ChatListScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInboxLoadsPagesOfTenThroughTheNotificationCallback() throws Exception {
        StringBuilder page = new StringBuilder("{\"results\":[");
        for (int i = 0; i < 10; i++) {
            // Builds ten notifications n0 to n9 titled "Sale 0" to "Sale 9"; each data key starts
            // with the U+FEFF character, which the key check below expects to be gone.
            page.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(i).append("\",\"title\":\"Sale ").append(i)
                    .append("\",\"data\":{\"\\ufeffproductId\":\"41\"}}");
        }
        answer(200, page.append("]}").toString());
        // The host is built but not set up, so its onCreate never runs and no /api/chats request
        // is queued ahead of the notification request.
        ChatListScreen host = Robolectric.buildActivity(ChatListScreen.class).get();
        NotificationAdapter adapter = new NotificationAdapter(host);

        adapter.loadNextPage();

        RecordedRequest request = request();
        assertEquals("/api/notification/list", request.getRequestUrl().encodedPath());
        assertEquals("0", request.getRequestUrl().queryParameter("page"));
        assertEquals("10", request.getRequestUrl().queryParameter("size"));
        await(() -> adapter.getItemCount() == 10);
        // Page 0 was asked for and loaded, so page moves to 1; the full page of ten leaves hasNext
        // true.
        assertEquals(1, adapter.page);
        assertTrue(adapter.hasNext);
        assertEquals("productId", adapter.notifications.get(0).getAttributes().get(0).getKey());
        assertEquals("Sale 3", adapter.notifications.get(3).getTitle());

        // A failed page leaves page at 1 and clears loading.
        answer(500, "");
        adapter.loadNextPage();
        request();
        await(() -> !adapter.loading);
        assertEquals(1, adapter.page);
    }
}
