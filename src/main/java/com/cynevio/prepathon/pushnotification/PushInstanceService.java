package com.cynevio.prepathon.pushnotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cynevio.prepathon.auth.data.DeviceTokenRepository;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Re-registers the device's Firebase instance token with the backend whenever it refreshes.
 * onTokenRefresh reads the stored user id and the new token, then sendRegistrationTokenToServer
 * sends them on the io scheduler. A successful response stores the token and sets the registration
 * version to 253, while an error sets it to 0. Both values feed the splash screen's check for
 * whether to register again.
 */
public class PushInstanceService extends FirebaseInstanceIdService {

    DeviceTokenRepository deviceTokenRepository;
    long userId;

    @Override
    public void onTokenRefresh() {
        Timber.d("onTokenRefresh called ");
        // Get updated InstanceID token.
        if (SharedPreferenceHelper.getUserId() == 0) return;

        deviceTokenRepository = new DeviceTokenRepository();
        userId = SharedPreferenceHelper.getUserId();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token received");
        sendRegistrationTokenToServer(refreshedToken);

    }

    private void sendRegistrationTokenToServer(String refreshedToken) {
        deviceTokenRepository.registerDeviceToken(userId,refreshedToken)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    Timber.d("Register device token onSubscribe() ");
                })
                .doOnNext(deviceTokenInstallationResponse -> Timber.d("Register device token onNext()"))
                .doOnError(throwable -> Timber.d("Register device token onError()"))
                .subscribe(deviceTokenInstallationResponse -> {
                    // A null or unsuccessful response leaves the stored token and version
                    // unchanged; only an error resets the version.
                    if (deviceTokenInstallationResponse != null && deviceTokenInstallationResponse.success) {
                        Timber.d("Device token registered from PushInstanceService");
                        SharedPreferenceHelper.setDeviceToken(refreshedToken);
                        SharedPreferenceHelper.setFcmRegVersion(253);
                    }
                }, throwable -> {
                    Timber.d("Error registering device token from PushInstanceService" + throwable.getLocalizedMessage());
                    // Resetting to 0 makes the splash screen's "not 253" check register the token
                    // again on the next launch for a logged-in user.
                    SharedPreferenceHelper.setFcmRegVersion(0);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
