/*
 * Registers this device with the server's installation endpoint for push delivery. It updates or
 * removes the device token, and it adds the user to a notification channel. The token comes from
 * Firebase through obtainDeviceToken. removeDeviceToken sends the token already stored in
 * SharedPreferenceHelper instead, so a caller would normally register a token before removing it.
 */
package com.cynevio.prepathon.data;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.domainV2.utils.Transformers;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import okhttp3.Response;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class InstallationApi {
    private Gson gson = BaseApplication.gson;
    private long selfId = UsersApi.selfId();
    CompositeSubscription compositeSubscription;

    public Observable<Response> subscribeToChannel(String channel) {
        String url = Secrets.baseUrl + "/api/installation";
        JsonObject jsonObject = new JsonObject();
        JsonArray array = new JsonArray();
        array.add(channel);
        jsonObject.addProperty("action", "add_channels");
        jsonObject.addProperty("user_id", selfId);
        jsonObject.addProperty("channels",channel);
        // Only this call applies Transformers.applySchedulers; the two token calls leave
        // scheduling to the caller.
        return NetworkHelper.post(url, jsonObject).compose(Transformers.applySchedulers());
    }

    public Observable<ResponseInstallation> registerDeviceToken(long userId, String token) {

        String registerTokenUrl = Secrets.baseUrl + "/api/installation";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action","update_installation");
        postBody.addProperty("user_id",userId);
        postBody.addProperty("device_token",token);
        postBody.addProperty("app_name","prepathon");
        postBody.addProperty("app_version",String.valueOf(157));
        postBody.addProperty("device_type","android");
        // Stamps the request with the device clock in milliseconds since the epoch.
        postBody.addProperty("update",System.currentTimeMillis());

        return NetworkHelper.postRequest(registerTokenUrl, postBody, ResponseInstallation.class);
    }

    public Observable<ResponseInstallation> removeDeviceToken(long userId) {
        String removeTokenUrl = Secrets.baseUrl + "/api/installation";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action","remove_installation");
        postBody.addProperty("user_id",userId);
        postBody.addProperty("device_token", SharedPreferenceHelper.getDeviceToken());
        return NetworkHelper.postRequest(removeTokenUrl, postBody, ResponseInstallation.class);
    }

    public Observable<String> obtainDeviceToken() {
        // fromCallable defers the Firebase lookup until subscription and runs it on the
        // subscribing thread.
        return Observable.fromCallable(()-> FirebaseInstanceId.getInstance().getToken());
    }

    public class ResponseSubscription {
        public boolean success;
    }

    /**
     * Gson target for the installation replies, which carry only a success flag.
     */
    public class ResponseInstallation {
        public boolean success;
    }

}
