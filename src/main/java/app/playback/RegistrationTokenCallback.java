/*
 * Implements four callbacks on one captured target: a track-change event for Player listeners, a
 * Volley error that reports failure, a Task continuation and a result callback. The continuation
 * turns a response Bundle into a token string or an IOException. The result callback passes the
 * flag to a BooleanCallback on the main thread.
 */
package app.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.belrito.base.activity.CommonBasketActivity;

import java.io.IOException;
import java.util.Objects;

import app.callbacks.BooleanCallbackRunnable;
import app.checkout2.ResultCallback2;
import app.dialog.BooleanCallback;

/**
 * target's runtime type depends on the interface called: PlaybackInfo, ResultCallback2, the
 * messaging RPC or BooleanCallback; a mismatch throws ClassCastException.
 */
public final class RegistrationTokenCallback implements ListenerSet.Event, Continuation, ResultCallback2, Response.ErrorListener {
    public final Object target;

    public RegistrationTokenCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onTracksChanged(((PlaybackInfo) this.target).trackSelectorResult.tracks);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ((ResultCallback2) this.target).onResult(false);
    }

    @Override
    public Object then(Task task) throws Exception {
        // The RPC object itself is the library's own (GmsRpc); only its presence is checked.
        Objects.requireNonNull(this.target);
        // getResult(IOException.class) rethrows a task's IOException directly, so it leaves then
        // unchanged.
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle != null) {
            // The keys are tried in order, registration_id, then unregistered, then error, and the
            // first non-null string decides the outcome.
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String registrationId2 = bundle.getString("unregistered");
            if (registrationId2 != null) {
                return registrationId2;
            }
            String string = bundle.getString("error");
            // An error of RST becomes INSTANCE_ID_RESET. Any other error text becomes the message,
            // so error=TIMEOUT throws IOException("TIMEOUT").
            if ("RST".equals(string)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string != null) {
                throw new IOException(string);
            }
            String valueOf = String.valueOf(bundle);
            // 21 is the length of the "Unexpected response: " prefix.
            StringBuilder sb = new StringBuilder(valueOf.length() + 21);
            sb.append("Unexpected response: ");
            sb.append(valueOf);
            // A Bundle with none of the three keys is logged with a stack trace and then reported
            // as SERVICE_NOT_AVAILABLE, like a null result.
            Log.w("FirebaseMessaging", sb.toString(), new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } else {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public void onResult(boolean z, Object[] objArr) {
        boolean z2 = CommonBasketActivity.DEFAULT_FLAG;
        // Posting to the main looper runs the BooleanCallbackRunnable on the UI thread whichever
        // thread delivers the result; objArr is not read.
        new Handler(Looper.getMainLooper()).post(new BooleanCallbackRunnable(z, (BooleanCallback) this.target));
    }
}
