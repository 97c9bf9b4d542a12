/*
 * Turns each auth step into a cold Rx stream: nearly every method wraps the matching
 * AuthRepository call in Observable.defer, so the repository is reached only when a screen
 * subscribes, and once more on each new subscription, for instance a retry. saveUserToDisk is the
 * exception and calls the repository at once. registerDeviceToken chains two DeviceTokenRepository
 * calls and reads the user id from the preferences when the token arrives.
 */
package com.cynevio.prepathon.auth.viewmodel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.auth.data.AuthRepository;
import com.cynevio.prepathon.auth.data.DeviceTokenRepository;
import com.cynevio.prepathon.auth.model.response.DeviceTokenInstallationResponse;
import com.cynevio.prepathon.auth.model.response.IsUserNameAvailableResponse;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.model.response.OtpVerificationResponse;
import com.cynevio.prepathon.auth.model.response.SimpleApiResponse;
import com.cynevio.prepathon.auth.model.response.UserNameSuggestionsResponse;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import org.json.JSONObject;

import rx.Observable;
import rx.Single;

/**
 * The auth screens' single entry to the server: each call hands on to AuthRepository or
 * DeviceTokenRepository. Requests are built on subscription, so a bad input (a non-numeric OTP)
 * reaches the screen's error handler instead of throwing in the click.
 */
public class AuthViewModel {

    /**
     * Both repositories are created by the constructor, so each AuthViewModel has its own pair.
     */
    private AuthRepository authRepository;
    private DeviceTokenRepository deviceTokenRepository;

    public AuthViewModel() {
        authRepository = new AuthRepository();
        deviceTokenRepository = new DeviceTokenRepository();
    }

    public Observable<SimpleApiResponse> requestOtp(String countryCode, String phoneNumber) {
        // The arguments are captured now; a later subscription resends these same values.
        return Observable.defer(() -> authRepository.requestOtp(countryCode, phoneNumber));
    }

    public Observable<SimpleApiResponse> resendOtp(String countryCode, String phoneNumber) {
        return Observable.defer(() -> authRepository.resendOtp(countryCode, phoneNumber));
    }

    public Observable<SimpleApiResponse> requestPhoneCall(String countryCode, String phoneNumber) {
        return Observable.defer(() -> authRepository.requestPhoneCall(countryCode, phoneNumber));
    }

    public Observable<OtpVerificationResponse> verifyOtp(String otp, String countryCode, String phoneNumber) {
        // otp stays a String here; any parsing happens in the repository, after subscription.
        return Observable.defer(() -> authRepository.verifyOtp(otp, countryCode, phoneNumber));
    }

    public Observable<LoginResponse> loginWithOtpToken(String token, String countryCode, String phoneNumber) {
        return Observable.defer(() -> authRepository.loginWithOtpToken(token, countryCode, phoneNumber));
    }

    public Observable<LoginResponse> loginWithPassword(String username, String password) {
        return Observable.defer(() -> authRepository.loginWithPassword(username, password));
    }

    public Observable<SimpleApiResponse> resetPassword(String username) {
        return Observable.defer(() -> authRepository.resetPassword(username));
    }

    public Observable<LoginResponse> loginWithGoogle(GoogleSignInAccount account) {
        return Observable.defer(() -> authRepository.loginWithGoogle(account));
    }

    public Observable<LoginResponse> loginWithFacebook(String accessToken, JSONObject fbUser) {
        return Observable.defer(() -> authRepository.loginWithFacebook(accessToken, fbUser));
    }

    public Observable<LoginResponse> signUpUser(String token, String countryCode, String phone, String firstName, String lastName, String email, String username) {
        // All seven values go to the repository unchecked; empty ones are its concern.
        return Observable.defer(() -> authRepository.signUpUser(token, countryCode, phone, firstName, lastName, email, username));
    }

    public Observable<UserNameSuggestionsResponse> suggestUserNames(String firstName, String lastName, String email) {
        return Observable.defer(() -> authRepository.suggestUserNames(firstName, lastName, email));
    }

    public Observable<IsUserNameAvailableResponse> isUserNameAvailable(String username) {
        return Observable.defer(() -> authRepository.isUserNameAvailable(username));
    }

    public Single<Boolean> saveUserToDisk(LoginResponse loginResponse) {
        // Not deferred: the repository method runs when this is called, and the screen receives
        // the Single it returns.
        return authRepository.saveUserToDisk(loginResponse);
    }

    /**
     * Registers this device's push token for the user saved by saveUserToDisk. Without a token
     * there is nothing to register, and the stream ends in an error.
     */
    public Observable<DeviceTokenInstallationResponse> registerDeviceToken() {
        // concatMap handles tokens one at a time: a second token, if obtainDeviceToken emits one,
        // is registered only after the first registration completes.
        return deviceTokenRepository.obtainDeviceToken()
                .concatMap(token -> {
                    // A null, empty or blank token such as "  " (trimmed to "") ends the stream
                    // with IllegalStateException before any request is made.
                    if (token == null || token.trim().isEmpty())
                        return Observable.error(new IllegalStateException("No device token"));
                    // The self id is read when the token arrives, not when this method is called,
                    // so a user saved in between is the one registered.
                    return deviceTokenRepository.registerDeviceToken(SharedPreferenceHelper.getSelfId(BaseApplication.context), token);
                });
    }
}
