/*
 * Serves two roles set by the constructor: as a listener event it makes three calls on an
 * AnalyticsListener with an event time, a Format and a DecoderReuseEvaluation; as a task
 * continuation it saves a fetched messaging token, announces it when it differs from the stored
 * one on the default app, and yields the token. The three constructor objects must match the role
 * used.
 */
package app.event;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import firebase.AppHandle;
import messaging.IntentProcessor;
import app.dialog.StringBuilderStart;

public final class TokenRefreshTask implements listeners.ListenerGroup.Event, SuccessContinuation {
    public final Object first;
    public final Object second;
    public final Object third;

    public TokenRefreshTask(Object obj, Object secondObj, Object thirdObj) {
        this.first = obj;
        this.second = secondObj;
        this.third = thirdObj;
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        Format format = (Format) this.second;
        DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.third;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // The three calls run in this order per listener; the last passes the constant 2 with the
        // format.
        analyticsListener.I(eventTime, format);
        analyticsListener.Z(eventTime, format, decoderReuseEvaluation);
        analyticsListener.d(eventTime, 2, format);
    }

    @Override
    public Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
        String str = (String) this.second;
        com.google.firebase.messaging.a_2.a_3 storedToken = (com.google.firebase.messaging.a_2.a_3) this.third;
        String token = (String) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.c(firebaseMessaging.c);
        String keyPrefix = firebaseMessaging.d();
        String version = firebaseMessaging.i.a();
        // Encoding and writing happen under the store's lock; commit writes synchronously, and
        // nothing is written when encoding returns null.
        synchronized (store) {
            String encoded = com.google.firebase.messaging.a_2.a_3.a(token, version, System.currentTimeMillis());
            if (encoded != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(store.a(keyPrefix, str), encoded);
                edit.commit();
            }
        }
        // A new token is announced only when there was no stored token or its text differs, and
        // only for the app named "[DEFAULT]".
        if (storedToken == null || !token.equals(storedToken.a)) {
            AppHandle app = firebaseMessaging.a;
            app.checkState();
            if ("[DEFAULT]".equals(app.name)) {
                // The debug log line is built only when debug logging is enabled for this tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder b = StringBuilderStart.b("Invoking onNewToken for app: ");
                    AppHandle currentApp = firebaseMessaging.a;
                    currentApp.checkState();
                    b.append(currentApp.name);
                    Log.d("FirebaseMessaging", b.toString());
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new IntentProcessor(firebaseMessaging.c).process(intent);
            }
        }
        // The token is returned as an already completed task whether or not it was saved or
        // announced.
        return Tasks.forResult(token);
    }
}
