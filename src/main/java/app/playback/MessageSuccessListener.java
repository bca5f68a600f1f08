package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.MessagingAnalytics;

import java.util.Objects;

/**
 * invoke treats owner as PlaybackInfo and onSuccess as FirebaseMessaging, so each instance serves
 * only one of them.
 */
public final class MessageSuccessListener implements ListenerSet.Event, OnSuccessListener {
    public final Object owner;

    public MessageSuccessListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onPlaybackParametersChanged(((PlaybackInfo) this.owner).playbackParameters);
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        CloudMessage cloudMessage = (CloudMessage) obj;
        Objects.requireNonNull(firebaseMessaging);
        // A null message is ignored; otherwise its intent is logged as received. The token store,
        // the RPC and the executor that chained another proxied-data fetch are private to
        // firebase-messaging, whose 22.0.0 fetches no proxied data.
        if (cloudMessage != null) {
            MessagingAnalytics.logNotificationReceived(cloudMessage.getIntent());
        }
    }
}
