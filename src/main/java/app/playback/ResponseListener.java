/*
 * Wraps one target and casts it for each callback role. As a player listener event it forwards a
 * PlaybackInfo's suppression reason. As a Volley response listener it turns a delivery-options
 * JSON reply into a ResultCallback2 result. As an items-loaded callback it shows a category
 * fragment's page on the main thread, after optional translation.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.gson.Gson;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.checkout2.MultiTaskRunnable;
import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;
import app.checkout2.ShopifyTaskBase;

import app.dialog.ContentSyncHelper;
import app.dialog.ResultCallback;
import app.dialog.WeglotTranslator;

public final class ResponseListener implements ListenerSet.Event, Response.Listener, ResultCallback {
    public final Object target;

    public ResponseListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onPlaybackSuppressionReasonChanged(playbackInfo.playbackSuppressionReason);
    }

    @Override
    public final void onResponse(Object obj) {
        ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // Only the key's presence is tested. A key holding JSON null yields the text "null",
            // which Gson turns into a null list, so onResult(true, null) follows.
            if (jSONObject.has("deliveryOptions")) {
                // ShopifyTaskBase supplies the Type that Gson deserializes the list into.
                Type type = new ShopifyTaskBase().getType();
                resultCallback2.onResult(true, (List) new Gson().fromJson(jSONObject.get("deliveryOptions").toString(), type));
            } else {
                // Without the key, the whole reply is reported as the error and the callback gets
                // false.
                RequestErrorReporter.reportRequestError("", jSONObject, "Shopify", "getDeliveryOptions", null);
                resultCallback2.onResult(false);
            }
        } catch (Exception e) {
            // Any exception from JSON access or parsing becomes onResult(false), so the callback
            // still gets a result when parsing fails.
            RequestErrorReporter.reportRequestError("", e, "Shopify", "getDeliveryOptions", null);
            resultCallback2.onResult(false);
        }
    }

    @Override
    public final void onItemsLoaded(List list, String str, Integer num, Boolean bool, List list2, int i) {
        Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
        Objects.requireNonNull(theme5CategoryFragment);
        // Built once and posted on whichever path runs.
        MultiTaskRunnable show = new MultiTaskRunnable(theme5CategoryFragment, list2, list, bool, str, 1);
        // With translation on, the page shows once ContentSyncHelper has translated it.
        if (list != null && WeglotTranslator.isAutoTranslateEnabled()) {
            // The sync callback ignores its success flag and results, so the page still shows if
            // syncing fails; a null list skips translation.
            ContentSyncHelper.syncProducts(list, (success, results) -> new Handler(Looper.getMainLooper()).post(show));
            return;
        }
        // Posting puts off the page update to a later main-thread turn, even when this is already
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(show);
    }
}
