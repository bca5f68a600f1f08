package app.playback;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

/**
 * invoke treats owner as PlaybackInfo and onSuccess as FirebaseMessaging, so each instance serves
 * only one of them.
 */
public final class MessageSuccessListener implements a5.p_2.a_2, OnSuccessListener {
    public final Object owner;

    public MessageSuccessListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c) obj).b0(((PlaybackInfo) this.owner).playbackParameters);
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.owner;
        CloudMessage cloudMessage = (CloudMessage) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.l;
        Objects.requireNonNull(firebaseMessaging);
        // A null message is ignored; otherwise its intent is passed on and another proxied-data
        // fetch is chained on firebaseMessaging.g.
        if (cloudMessage != null) {
            u6.v_2.c(cloudMessage.getIntent());
            firebaseMessaging.d.c.getProxiedNotificationData().addOnSuccessListener(firebaseMessaging.g, new MessageSuccessListener(firebaseMessaging));
        }
    }
}
