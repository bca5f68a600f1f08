/*
 * Drives the customizer's web bridge, the review form and the review list against the mock server,
 * checking both the requests each screen sends and the state it leaves behind. Answers are queued
 * with answer() before the action that needs them and read back in send order with request(), so
 * each test queues one answer per expected request and consumes earlier requests before asserting
 * on later ones. await() holds the test until a condition is met, since the screens finish their
 * work after the triggering call returns.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrito.BelritoApplication;
import com.belrito.base.BackendScreenTest;
import com.belrito.base.StartupSettingsTest;
import com.belrito.base.adapter.ReviewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.dialog.AppSettings;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The customizer's answer goes into the basket; a review with a photo is sent; a review's votes are
 * sent and counted; the review list pages on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizerAndReviewVoteTest extends BackendScreenTest {

    @Test
    public void theCustomizersProductIsEnabledFetchedAndPutInTheBasket() throws Exception {
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        // The Storefront lookup of the customized product goes to the mock server, not to the
        // stored host.
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        // The first answer is for the enable call and the second for the product lookup; product
        // id 22 and variant id 11 match the numbers the bridge is called with below.
        answer(200, "");
        answer(200, "{\"data\":{\"node\":{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/22\",\"title\":\"Own mug\","
                + "\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/11\",\"title\":\"Own\",\"availableForSale\":true,"
                + "\"price\":{\"amount\":\"9.0\",\"currencyCode\":\"EUR\"}}}]}}}}");
        // The intent names product 1 and variant "5", yet the basket ends up holding product 22's
        // variant, so what is added comes from the bridge call, not from these extras.
        CustomizeProductDetailActivity screen = Robolectric.buildActivity(CustomizeProductDetailActivity.class, new Intent()
                .putExtra("productId", "gid://shopify/Product/1").putExtra("chooseVariant", "5")).setup().get();
        // The page's script reaches the activity through the interface registered under "Android"
        // on the web view; the test calls that interface directly, as the script would.
        CustomizeProductDetailActivity.WebAppInterface bridge =
                (CustomizeProductDetailActivity.WebAppInterface) shadowOf(screen.webView).getJavascriptInterface("Android");

        bridge.addToCart(11L, 22L);

        // The screen finishes only after the enable call, the lookup and the basket update, so the
        // assertions after this see all three.
        await(screen::isFinishing);
        RecordedRequest enable = request();
        assertEquals("/api/integration/mobileZakekeEnableById", enable.getPath());
        assertTrue(enable.getBody().readUtf8().contains("11"));
        assertTrue(request().getBody().readUtf8().contains("gid://shopify/Product/22"));
        // The looked-up product is kept in local storage, where later screens find it by id.
        assertNotNull(AppSettings.findProduct("gid://shopify/Product/22"));
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasket().get("gid://shopify/ProductVariant/11"));
        // After finishing, the customizer starts another screen.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theCustomizersItemsAreEnabledAndPutInTheBasketEachWithItsQuantity() throws Exception {
        StartupSettingsTest.stored("http://localhost:1/", "", "", "[]");
        BelritoApplication.instance.storefrontUrl = server.url("/").toString();
        answer(200, "");
        // Several items go through one lookup, so this answer carries a "nodes" array where the
        // single-product answer carries "node".
        answer(200, "{\"data\":{\"nodes\":[{\"__typename\":\"Product\",\"id\":\"gid://shopify/Product/22\",\"title\":\"Own mug\","
                + "\"variants\":{\"edges\":[{\"node\":{\"id\":\"gid://shopify/ProductVariant/11\",\"title\":\"Own\",\"availableForSale\":true,"
                + "\"price\":{\"amount\":\"9.0\",\"currencyCode\":\"EUR\"}}}]}}]}}");
        CustomizeProductDetailActivity screen = Robolectric.buildActivity(CustomizeProductDetailActivity.class, new Intent()
                .putExtra("productId", "gid://shopify/Product/1")).setup().get();
        CustomizeProductDetailActivity.WebAppInterface bridge =
                (CustomizeProductDetailActivity.WebAppInterface) shadowOf(screen.webView).getJavascriptInterface("Android");

        // The quantity 2 in the JSON becomes the variant's basket count, where a single add gives
        // 1.
        bridge.addItemsToCart("[{\"id\":\"11\",\"productId\":\"22\",\"quantity\":2}]");

        await(screen::isFinishing);
        // The first request is the enable call, which here names product 22.
        assertTrue(request().getBody().readUtf8().contains("22"));
        assertTrue(request().getBody().readUtf8().contains("gid://shopify/Product/22"));
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getBasket().get("gid://shopify/ProductVariant/11"));
    }

    @Test
    public void aFilledReviewFormSendsTheReviewAndSaysItWasSent() throws Exception {
        // The form looks the product up in Realm by id, so it is stored before the screen opens.
        app.model.Product mug = new app.model.Product();
        mug.setId("gid://shopify/Product/3");
        mug.setTitle("Mug");
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(mug);
        realm.commitTransaction();
        answer(200, "");
        CommonCreateReviewListActivity form = Robolectric.buildActivity(CommonCreateReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/3")).setup().get();
        form.emailInput.setText("ada@example.com");
        form.titleInput.setText("Good");
        form.reviewInput.setText("Holds tea.");
        form.ratingBar.setRating(4);
        // The photo button starts a screen for a result; the next lines serve a 2×2 PNG under a
        // content URI and hand that URI back as the result.
        form.findViewById(com.belrito.R.id.addPhotoTv).performClick();
        Uri photo = Uri.parse("content://photos/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));

        // With the name still empty the send is refused and the name field's hint turns red, so no
        // request goes out and the single request taken below is the second send's.
        form.findViewById(com.belrito.R.id.sendBtn).performClick();
        assertEquals(android.graphics.Color.RED, form.nameInput.getCurrentHintTextColor());
        form.nameInput.setText("Ada");
        form.findViewById(com.belrito.R.id.sendBtn).performClick();

        RecordedRequest sent = request();
        assertEquals("/api/integration/productReview", sent.getPath());
        String body = sent.getBody().readUtf8();
        // The photo, served as PNG, travels in the body as a JPEG data URL alongside the review
        // text and the 4-star rating.
        assertTrue(body, body.contains("Holds tea.") && body.contains("\"rating\":4") && body.contains("data:image/jpeg;base64"));
        String said = form.getString(com.belrito.R.string.write_review_alert_message_success);
        // The success dialog appears only after the request returns, so the latest dialog is
        // polled until its message matches.
        await(() -> {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.widget.TextView message = shown == null ? null : shown.findViewById(com.belrito.R.id.alertMessageTv);
            return message != null && said.equals(message.getText().toString());
        });
    }

    @Test
    public void helpfulAndNotHelpfulVotesAreSentAndCounted() throws Exception {
        answer(200, "{\"totalCount\":2,\"reviews\":[{\"id\":\"r1\",\"title\":\"Good\",\"helpfulCount\":2,\"notHelpfulCount\":0},"
                + "{\"id\":\"r2\",\"helpfulCount\":0,\"notHelpfulCount\":0}]}");
        CommonReviewListActivity screen = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/3")).setup().get();
        await(() -> screen.reviews.size() == 2);
        // Consumes the list request so the next request() returns the vote.
        request();
        // Without measure and layout the RecyclerView creates no rows and
        // findViewHolderForAdapterPosition returns null.
        screen.reviewRecyclerView.measure(0, 0);
        screen.reviewRecyclerView.layout(0, 0, 400, 800);
        ReviewListAdapter.ReviewHolder row = (ReviewListAdapter.ReviewHolder) screen.reviewRecyclerView.findViewHolderForAdapterPosition(0);
        answer(200, "");

        row.helpfulButton.performClick();

        assertFalse(row.notHelpfulButton.isEnabled());
        // The count goes from the answered 2 to 3 once the vote is counted.
        await(() -> screen.reviews.get(0).getHelpfulCount() == 3);
        RecordedRequest vote = request();
        assertEquals("POST", vote.getMethod());
        assertEquals("/api/integration/productReview/r1/vote?helpful=true", vote.getPath());
        // The voted id is kept in a static set on the adapter, shared by every list.
        assertTrue(ReviewListAdapter.votedReviewIds.contains("r1"));
        ReviewListAdapter.ReviewHolder second = (ReviewListAdapter.ReviewHolder) screen.reviewRecyclerView.findViewHolderForAdapterPosition(1);
        answer(200, "");
        second.notHelpfulButton.performClick();
        // r2 started with 0 not-helpful votes, so 1 shows this vote was counted.
        await(() -> screen.reviews.get(1).getNotHelpfulCount() == 1);
        assertEquals("/api/integration/productReview/r2/vote?helpful=false", request().getPath());
    }

    @Test
    public void theReviewListLoadsTheNextPageAtItsEnd() throws Exception {
        StringBuilder page = new StringBuilder();
        // Builds ten entries "r0" to "r9" joined by commas, the first without a leading comma.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\"}");
        }
        // totalCount 14 with 10 on the first page leaves 4 for a second page, which the next
        // answer holds.
        answer(200, "{\"totalCount\":14,\"reviews\":[" + page + "]}");
        answer(200, "{\"totalCount\":14,\"reviews\":[{\"id\":\"r10\"},{\"id\":\"r11\"},{\"id\":\"r12\"},{\"id\":\"r13\"}]}");
        CommonReviewListActivity screen = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/3")).setup().get();
        await(() -> screen.reviews.size() == 10);
        assertTrue(request().getPath().endsWith("page=0&size=10"));

        screen.reviewRecyclerView.measure(0, 0);
        // A 400-pixel-high list shows only some rows; the large scroll reaches its end, and that
        // asks for page 1.
        screen.reviewRecyclerView.layout(0, 0, 400, 400);
        screen.reviewRecyclerView.scrollBy(0, 100000);

        await(() -> screen.reviews.size() == 14);
        assertTrue(request().getPath().endsWith("page=1&size=10"));
    }
}
