/*
 * Firebase calls onNewToken and onMessageReceived on its own. A token change re-authenticates with
 * the app's stored auth code. A message is reported delivered when it has an id, then posted as a
 * notification. Tapping the notification opens the launcher activity with the message's ids as
 * extras.
 */
package com.belrito.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.UUID;

import app.checkout2.AuthenticateCallback;
import app.checkout2.NotificationDeliveredCallback;
import app.dialog.AppUtils;
import app.dialog.ModelMapper;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * Firebase's push messaging service. A new push token makes the app authenticate again with the
 * code it was launched with, so that the backend has the installation as it is now;
 * AuthenticateCallback keeps the backend token that comes back. A push message is reported delivered
 * (NotificationDeliveredCallback) and shown; its tap starts the launcher with what the launch reads.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        // Without an auth code, nothing is sent, so a token that arrives before the app has
        // authenticated is not reported here.
        if (TextUtils.isEmpty(app.authCode)) {
            return;
        }
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(app.apiClient);
        AuthenticateDto dto = ModelMapper.toAuthenticateDto(app.authCode,
                AppUtils.isLive() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                AppUtils.getDeviceId());
        String requestId = UUID.randomUUID().toString();
        // The header goes on the shared client's default map, and the same id is given to the
        // callback. It is removed right after the call so that later requests on that client do
        // not send this id.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.authenticateAsync(dto, new AuthenticateCallback(this, dto, requestId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String notificationId = data.get("notificationId");
        // Delivery is reported only for messages that carry a notificationId; the notification is
        // shown either way.
        if (!TextUtils.isEmpty(notificationId)) {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            try {
                api.notificationDeliveredAsync(notificationId, new NotificationDeliveredCallback(api, notificationId));
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Missing data keys put null extras, which the launch has to accept.
        launch.putExtra("pushEnabled", true).putExtra("notificationId", notificationId)
                .putExtra("productId", data.get("productId")).putExtra("categoryId", data.get("categoryId"));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on. Creating one that already exists with the same id
        // just keeps it, so doing this on every message is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Using the id's hash means a repeat of the same notificationId replaces the earlier
        // notification and reuses its PendingIntent request code. FLAG_UPDATE_CURRENT then
        // refreshes that intent's extras. Without an id, the truncated time gives each message its
        // own slot.
        int id = notificationId != null ? notificationId.hashCode() : (int) System.currentTimeMillis();
        manager.notify(id, new NotificationCompat.Builder(this, "push").setSmallIcon(R.drawable.info_icon)
                .setContentTitle(data.get("title")).setContentText(data.get("message")).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
