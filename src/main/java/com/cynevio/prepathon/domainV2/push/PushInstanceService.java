/*
 * Sends a refreshed Firebase instance token to the installation API together with the signed-in
 * user's id, then stores the outcome in shared preferences. onTokenRefresh sets the
 * installationApi and userId fields before it calls sendRegistrationTokenToServer, which reads
 * them. Calling that method any other way would meet an unset API.
 */
package com.cynevio.prepathon.domainV2.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cynevio.prepathon.data.InstallationApi;
import com.cynevio.prepathon.data.UsersApi;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

public class PushInstanceService extends FirebaseInstanceIdService {

    String TAG = "PushInstance";
    InstallationApi installationApi;
    long userId;

    @Override
    public void onTokenRefresh() {
        Log.e(TAG, "onTokenRefresh called ");
        Log.e(TAG, "Device token " + FirebaseInstanceId.getInstance().getToken());
        // A self id of 0 is treated as no signed-in user, so the token is not sent and no
        // preference is written.
        if (UsersApi.selfId() != 0) {
            installationApi = new InstallationApi();
            userId = UsersApi.selfId();
            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Refreshed token:" +
                    refreshedToken);
            sendRegistrationTokenToServer(refreshedToken);
        }
    }

    private void sendRegistrationTokenToServer(String token) {
        // Nothing in this method chooses a scheduler, so both callbacks run on whatever thread the
        // returned observable emits on.
        installationApi.registerDeviceToken(userId, token)
                .subscribe(responseInstallation -> {
                    if (responseInstallation != null && responseInstallation.success) {
                        Log.e("Success", "Device registered successfully for push notifications ");
                        // A stored registration version of 157 marks a successful registration.
                        // The error branch stores 0 in its place. A response that is null or not
                        // successful leaves the stored value unchanged.
                        SharedPreferenceHelper.setFcmRegVersion(157);
                    }
                }, e -> {
                    Log.e("Error device token", e.getMessage());
                    SharedPreferenceHelper.setFcmRegVersion(0);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
