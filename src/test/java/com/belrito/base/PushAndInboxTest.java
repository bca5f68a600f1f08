/*
 * Robolectric tests that drive the app's push, inbox, messages-menu and preview screens against
 * the mock backend `server` inherited from `BackendScreenTest`. They use that class's `answer`,
 * `request` and `await` helpers. Each test either stores made-up start-up settings or answers the
 * needed requests, then builds the screen under test. It acts on the screen as a user or the
 * system would and checks the requests sent, the notifications posted or the intents started.
 * `await` is used wherever the app answers on another thread before the check can run.
 */
package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.service.FirebaseMessageService;
import com.belrito.theme5.activity.Theme5MainActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.ChatItem;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Push messages, the notification inbox and the messages of the menu, and the preview page's script. */
@RunWith(RobolectricTestRunner.class)
public class PushAndInboxTest extends BackendScreenTest {

    /** The home screen with a left menu of one item, as start-up leaves it. */
    static Theme5MainActivity home(String menuType) {
        // Stores initial data with a `LEFT_MENU` menu type and one menu of the given type, with
        // the Storefront at an unused local port. Building through `setup()` runs creation, so the
        // menu's first item is already opened when the activity is returned; the tests read that
        // opened page or started intent.
        StartupSettingsTest.stored("http://localhost:1/", "", ",\"menuType\":\"LEFT_MENU\"",
                "[{\"id\":\"m1\",\"title\":\"Menu\",\"type\":\"" + menuType + "\"}]");
        return Robolectric.buildActivity(Theme5MainActivity.class).setup().get();
    }

    @Test
    public void aPushMessageIsReportedDeliveredAndShownWithItsTextAndWhatTheLaunchReads() throws Exception {
        // Queues an empty 200 reply so that the delivered report sent on receipt gets an answer.
        answer(200, "");
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();

        // A data-only message: the title, text and both ids are read from the data map, not from a
        // notification payload.
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("notificationId", "n7")
                .addData("productId", "41").addData("title", "Sale").addData("message", "All mugs half price").build());

        // The delivered report is the first request the backend sees, with the message's
        // `notificationId` as the last path segment.
        RecordedRequest delivered = request();
        assertEquals("POST /api/notification/delivered/n7", delivered.getMethod() + " " + delivered.getPath());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the first notification posted, the one this message raised.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("All mugs half price", shown.extras.getString(Notification.EXTRA_TEXT));
        // The tap reopens the launcher activity rather than a product screen, passing
        // `pushEnabled` and the message's ids for the launch to read.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LiveConfigActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("pushEnabled", false));
        assertEquals("n7", tap.getStringExtra("notificationId"));
        assertEquals("41", tap.getStringExtra("productId"));
    }

    @Test
    public void theNotificationMenuOpensTheInboxWhereATappedOneIsReadAndOpensItsProduct() throws Exception {
        // List requests get one notification whose data names product 41; GraphQL requests get
        // that product as a node with one variant; anything else gets an empty 200.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/notification/list")) {
                    return new MockResponse().setBody("{\"results\":[{\"id\":\"n1\",\"title\":\"Sale\",\"data\":{\"productId\":\"41\"}}]}");
                }
                if (request.getPath().contains("graphql")) {
                    return new MockResponse().setBody("{\"data\":{\"node\":{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/41\","
                            + "\"title\":\"Mug\",\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/411\","
                            + "\"title\":\"Red\",\"price\":{\"amount\":\"12.50\",\"currencyCode\":\"EUR\"}}}]}}}}");
                }
                return new MockResponse();
            }
        });
        Theme5MainActivity main = home("NOTIFICATION");
        // Set after `home`, whose stored settings point the Storefront at the unused port, so that
        // the product lookup reaches this server.
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        CommonNotificationFragment inbox = (CommonNotificationFragment) main.getSupportFragmentManager()
                .findFragmentById(com.belrito.R.id.container);
        // The inbox loads asynchronously; clicking before the adapter holds the item would find no
        // row.
        await(() -> inbox.adapter.getItemCount() == 1);
        // A RecyclerView creates view holders only after measure and layout; without these two
        // calls, `findViewHolderForAdapterPosition(0)` returns null.
        inbox.recyclerView.measure(0, 0);
        inbox.recyclerView.layout(0, 0, 1000, 1000);

        inbox.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("/api/notification/list", request().getRequestUrl().encodedPath());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product screen receives the node's global id, not the raw `41` from the notification
        // data.
        assertEquals("gid://shopify/Product/41", product.getStringExtra("productId"));
        assertEquals("notification", product.getStringExtra("listType"));
        // The next two requests are the read report and the product lookup, in either order. Both
        // paths are joined so the check passes whichever comes first, and the joined text is the
        // failure message.
        String others = request().getPath() + " " + request().getPath();
        assertTrue(others, others.contains("/api/notification/read/n1"));
    }

    @Test
    public void theMessagesMenuOpensANewMessageOrTheConversations() {
        // With `chatList` empty, the opening menu starts a new message of type `main`.
        Theme5MainActivity main = home("SHOPNEY_MESSAGE");
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("main", message.getStringExtra("type"));

        // With one chat present, the same menu item opens the conversation list instead. The list
        // is cleared afterwards because it lives on the shared application instance.
        BelritoApplication.instance.chatList.add(new ChatItem());
        main.menuLayout.getChildAt(0).performClick();
        assertEquals(ChatListScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        BelritoApplication.instance.chatList.clear();
    }

    @Test
    public void thePreviewPagesScriptTellsItsAddressAndAProductOneOpensInTheApp() throws Exception {
        // Answers the Storefront's product-by-handle query with product 42.
        CheckoutScreensTest.answer(server, "product(handle:", "{\"data\":{\"product\":{\"id\":\"gid://shopify/Product/42\",\"handle\":\"mug\","
                + "\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/2\"}}]}}}}");
        StartupSettingsTest.stored(server.url("/").toString(), "", "", "[]");
        CommonPreviewWebViewActivity web = Robolectric.buildActivity(CommonPreviewWebViewActivity.class,
                new Intent().putExtra("from", "message")).setup().get();
        // The object the page's script calls under the name `android`; calling it directly stands
        // for the script reporting an address change.
        CommonPreviewWebViewActivity.UrlChangeListener android =
                (CommonPreviewWebViewActivity.UrlChangeListener) shadowOf(web.webView).getJavascriptInterface("android");

        // A `/products/<handle>` address: the handle `mug` is looked up on the Storefront, and the
        // found product is opened in the app.
        android.onUrlChange("https://shop.test/products/mug");
        await(() -> shadowOf(web).peekNextStartedActivity() != null);

        assertEquals("gid://shopify/Product/42", shadowOf(web).getNextStartedActivity().getStringExtra("productId"));
    }
}
