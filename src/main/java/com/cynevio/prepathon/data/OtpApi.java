/*
 * Builds the JSON bodies for the SMS one-time-password steps and the password-reset link, posting
 * each through NetworkHelper under the configured base URL. Each call is one action on one
 * endpoint, and the reply classes hold only the fields these screens read.
 */
package com.cynevio.prepathon.data;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.helper.NetworkHelper;

import rx.Observable;

/**
 * One-time passwords sent by SMS (/api/otp), and the password-reset link of the old login
 * screens (/api/passwords).
 */
public class OtpApi {

    public Observable<ResponseOtp> sendOtp(String phoneNo, String countryCode) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "send_otp");
        postBody.addProperty("phone_no", phoneNo);
        // Only digits are expected: "+" is prepended, so "91" goes out as "+91" and "+91" would
        // become "++91".
        postBody.addProperty("country_code", "+" + countryCode);
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/otp", postBody, ResponseOtp.class);
    }

    /**
     * The otp_token of a successful answer logs the user in (UsersApi.loginWithOtp).
     */
    public Observable<ResponseOtpVerification> verifyOtp(String phoneNo, String otp, String countryCode) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "verify_otp");
        // The code goes as a string, so leading zeros such as "0123" survive.
        postBody.addProperty("passcode", otp);
        postBody.addProperty("phone_no", phoneNo);
        postBody.addProperty("country_code", "+" + countryCode);
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/otp", postBody, ResponseOtpVerification.class);
    }

    public Observable<ResponseOtp> forgotPassword(String username) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "request_link");
        postBody.addProperty("username", username);
        // The reset reply reuses ResponseOtp for its success flag and message.
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/passwords", postBody, ResponseOtp.class);
    }

    /**
     * Shared by sendOtp and forgotPassword.
     */
    public static class ResponseOtp {
        public boolean success;
        public String message;
    }

    public static class ResponseOtpVerification {
        public boolean success;
        public String otp_token;
    }
}
