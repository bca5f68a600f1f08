package com.belrito.base.service;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

import app.checkout2.AuthenticateCallback;
import app.dialog.AppUtils;
import app.dialog.ModelMapper;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * Firebase's push messaging service. A new push token makes the app authenticate again with the
 * code it was launched with, so that the backend has the installation as it is now;
 * AuthenticateCallback keeps the backend token that comes back.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        if (TextUtils.isEmpty(app.authCode)) {
            return;
        }
        AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(app.apiClient);
        AuthenticateDto dto = ModelMapper.toAuthenticateDto(app.authCode,
                AppUtils.isLive() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                AppUtils.getDeviceId());
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.authenticateAsync(dto, new AuthenticateCallback(this, dto, requestId));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
