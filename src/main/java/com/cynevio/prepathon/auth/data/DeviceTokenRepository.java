/*
 * Registers and removes this device's push token with the server's /api/installation endpoint, and
 * keeps the last registered token in SharedPreferenceHelper. obtainDeviceToken fetches the
 * Firebase token and registerDeviceToken sends it, storing it on success. removeDeviceToken later
 * sends the stored token.
 */
package com.cynevio.prepathon.auth.data;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.auth.model.response.DeviceTokenInstallationResponse;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import rx.Observable;

import timber.log.Timber;

public class DeviceTokenRepository {

    public Observable<DeviceTokenInstallationResponse> registerDeviceToken(long userId, String deviceToken) {
        String url = Secrets.baseUrl + "/api/installation";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "update_installation");
        postBody.addProperty("user_id", userId);
        postBody.addProperty("device_token", deviceToken);
        postBody.addProperty("app_name", "prepathon");
        // The literal 253 is sent as app_version here and is also stored as the FCM registration
        // version in saveDeviceTokenToDisk. They are separate literals, so both must change
        // together to stay equal.
        postBody.addProperty("app_version", String.valueOf(253));
        postBody.addProperty("device_type", "android");
        // update carries the current time in epoch milliseconds as a number.
        postBody.addProperty("update", System.currentTimeMillis());
        return NetworkHelper.postRequest(url, postBody, DeviceTokenInstallationResponse.class)
                .doOnNext(response -> {
                    if (response != null && response.success) {
                        saveDeviceTokenToDisk(deviceToken);
                    }
                });
    }

    public Observable<DeviceTokenInstallationResponse> removeDeviceToken(long userId) {
        String url = Secrets.baseUrl + "/api/installation";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "remove_installation");
        postBody.addProperty("user_id", userId);
        // This reads the token stored by the last successful registration, not the current
        // Firebase token.
        postBody.addProperty("device_token", SharedPreferenceHelper.getDeviceToken());
        return NetworkHelper.postRequest(url, postBody, DeviceTokenInstallationResponse.class);
    }

    public Observable<String> obtainDeviceToken() {
        // fromCallable delays the getToken call until subscription.
        return Observable.fromCallable(() -> FirebaseInstanceId.getInstance().getToken());
    }

    private void saveDeviceTokenToDisk(String deviceToken) {
        Timber.d("Saving device token to disk " + deviceToken);
        SharedPreferenceHelper.setDeviceToken(deviceToken);
        SharedPreferenceHelper.setFcmRegVersion(253);
    }
}
