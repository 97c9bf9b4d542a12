/*
 * Builds JSON request bodies for login, sign-up, password reset, OTP and username endpoints, and
 * posts each through NetworkHelper, returning an Observable of the typed response. Each request
 * method adds a fixed path to Secrets.baseUrl and picks the server operation with an "action"
 * field, so several methods share one URL. saveUserToDisk follows a login response and writes the
 * user, its ids and the expert flag through SharedPreferenceHelper.
 */
package com.cynevio.prepathon.auth.data;

import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.auth.model.response.IsUserNameAvailableResponse;
import com.cynevio.prepathon.auth.model.response.LoginResponse;
import com.cynevio.prepathon.auth.model.response.OtpVerificationResponse;
import com.cynevio.prepathon.auth.model.response.SimpleApiResponse;
import com.cynevio.prepathon.auth.model.response.UserNameSuggestionsResponse;
import com.cynevio.prepathon.domainV3.model.User;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Single;

import timber.log.Timber;

public class AuthRepository {


    /**
     * The four login methods (password, OTP token, Google, Facebook) all post action "login" to
     * /api/users. They differ only in the credential fields, and each attaches the stored install
     * referrer when one exists.
     */
    public Observable<LoginResponse> loginWithPassword(@NonNull String username, @NonNull String password) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("username", username);
        postBody.addProperty("password", password);
        // The referrer is added only when it is non-null and non-empty, so a missing referrer
        // leaves the field out instead of sending it blank.
        if (SharedPreferenceHelper.getReferrer(BaseApplication.context) != null && !SharedPreferenceHelper.getReferrer(BaseApplication.context).isEmpty()) {
            postBody.addProperty("install_referrer", SharedPreferenceHelper.getReferrer(BaseApplication.context));
        }
        return NetworkHelper.postRequest(url, postBody, LoginResponse.class);
    }

    public Observable<LoginResponse> loginWithOtpToken(@NonNull String token, @NonNull String countryCode, @NonNull String phoneNumber) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("token", token);
        // The country code is expected without a plus sign and gets one here: "44" becomes "+44",
        // but "+44" would become "++44". Every method that sends country_code follows the same
        // rule.
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("phone_no", phoneNumber);
        if (SharedPreferenceHelper.getReferrer(BaseApplication.context) != null && !SharedPreferenceHelper.getReferrer(BaseApplication.context).isEmpty()) {
            postBody.addProperty("install_referrer", SharedPreferenceHelper.getReferrer(BaseApplication.context));
        }
        return NetworkHelper.postRequest(url, postBody, LoginResponse.class);
    }

    public Observable<LoginResponse> loginWithGoogle(@NonNull GoogleSignInAccount account) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("gplus_id", account.getId());
        postBody.addProperty("email", account.getEmail());
        // The account's ID token is what goes into the gplus_access_token field.
        postBody.addProperty("gplus_access_token", account.getIdToken());
        // The display name is optional on the sign-in account, so full_name is sent only when it
        // is present.
        if (account.getDisplayName() != null) {
            postBody.addProperty("full_name", account.getDisplayName());
        }
        if (SharedPreferenceHelper.getReferrer(BaseApplication.context) != null && !SharedPreferenceHelper.getReferrer(BaseApplication.context).isEmpty()) {
            postBody.addProperty("install_referrer", SharedPreferenceHelper.getReferrer(BaseApplication.context));
        }
        return NetworkHelper.postRequest(url, postBody, LoginResponse.class);
    }

    public Observable<LoginResponse> loginWithFacebook(String accessToken, JSONObject fbUser) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        // optString gives an empty string for a missing id or email, so those fields are sent
        // empty instead of being left out.
        postBody.addProperty("fb_id", fbUser.optString("id"));
        postBody.addProperty("email", fbUser.optString("email"));
        postBody.addProperty("fb_access_token", accessToken);
        if (SharedPreferenceHelper.getReferrer(BaseApplication.context) != null && !SharedPreferenceHelper.getReferrer(BaseApplication.context).isEmpty()) {
            postBody.addProperty("install_referrer", SharedPreferenceHelper.getReferrer(BaseApplication.context));
        }
        return NetworkHelper.postRequest(url, postBody, LoginResponse.class);
    }

    /**
     * Sign-up posts action "signup" with the phone token and profile fields. Unlike the login
     * methods, it sends no install referrer, and the email goes under email_id rather than email.
     */
    public Observable<LoginResponse> signUpUser(@NonNull String token, @NonNull String countryCode, @NonNull String phone, @NonNull String firstName, @NonNull String lastName, @NonNull String email, @NonNull String username) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "signup");
        postBody.addProperty("first_name", firstName);
        postBody.addProperty("last_name", lastName);
        postBody.addProperty("email_id", email);
        postBody.addProperty("username", username);
        postBody.addProperty("phone_no", phone);
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("token", token);
        // Only the username is logged, not the phone, email or token in the body.
        Timber.d("Signup user post body for " + username);
        return NetworkHelper.postRequest(url, postBody, LoginResponse.class);
    }

    public Observable<SimpleApiResponse> resetPassword(@NonNull String username) {
        String url = Secrets.baseUrl + "/api/passwords";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "request_link");
        postBody.addProperty("username", username);
        return NetworkHelper.postRequest(url, postBody, SimpleApiResponse.class);
    }

    public Observable<SimpleApiResponse> requestOtp(@NonNull String countryCode, @NonNull String phoneNumber) {
        String url = Secrets.baseUrl + "/api/otp";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "send_otp");
        // signed_with_hash is sent as the string "true", not as a JSON boolean.
        postBody.addProperty("signed_with_hash", "true");
        postBody.addProperty("phone_no", phoneNumber);
        postBody.addProperty("country_code", "+" + countryCode);
        return NetworkHelper.postRequest(url, postBody, SimpleApiResponse.class);
    }

    public Observable<SimpleApiResponse> resendOtp(@NonNull String countryCode, @NonNull String phoneNumber) {
        String url = Secrets.baseUrl + "/api/otp";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "resend_otp");
        postBody.addProperty("signed_with_hash", "true");
        postBody.addProperty("phone_no", phoneNumber);
        postBody.addProperty("country_code", "+" + countryCode);
        return NetworkHelper.postRequest(url, postBody, SimpleApiResponse.class);
    }

    /**
     * A voice call is requested through the resend_otp action with should_call set to a JSON
     * boolean. Unlike requestOtp and resendOtp, it leaves out signed_with_hash.
     */
    public Observable<SimpleApiResponse> requestPhoneCall(@NonNull String countryCode, @NonNull String phoneNumber) {
        String url = Secrets.baseUrl + "/api/otp";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "resend_otp");
        postBody.addProperty("phone_no", phoneNumber);
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("should_call", true);
        return NetworkHelper.postRequest(url, postBody, SimpleApiResponse.class);
    }

    public Observable<OtpVerificationResponse> verifyOtp(@NonNull String otp, @NonNull String countryCode, @NonNull String phoneNumber) {
        String url = Secrets.baseUrl + "/api/otp";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "verify_otp");
        // The OTP is parsed to a long before the request is built. A non-numeric value therefore
        // throws NumberFormatException from this call rather than through the Observable, and
        // leading zeros are lost: "0123" is sent as 123.
        postBody.addProperty("passcode", Long.parseLong(otp));
        postBody.addProperty("phone_no", phoneNumber);
        postBody.addProperty("country_code", "+" + countryCode);
        return NetworkHelper.postRequest(url, postBody, OtpVerificationResponse.class);
    }

    /**
     * Username suggestions and availability checks share /api/users with login and sign-up, and
     * only the action value tells them apart.
     */
    public Observable<UserNameSuggestionsResponse> suggestUserNames(@NonNull String firstName, @NonNull String lastName, @NonNull String email) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "suggest_username");
        postBody.addProperty("first_name", firstName);
        postBody.addProperty("last_name", lastName);
        postBody.addProperty("email", email);
        return NetworkHelper.postRequest(url, postBody, UserNameSuggestionsResponse.class);
    }

    public Observable<IsUserNameAvailableResponse> isUserNameAvailable(@NonNull String username) {
        String url = Secrets.baseUrl + "/api/users";
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "check_username");
        postBody.addProperty("username", username);
        return NetworkHelper.postRequest(url, postBody, IsUserNameAvailableResponse.class);
    }

    /**
     * defer holds back every preference write until subscription, so creating the Single changes
     * nothing. It emits false and writes nothing when the user is missing, has user_id 0, or has
     * no pgUserId. Otherwise it stores the pg id, user object, logged-in flag and self id, sets
     * the expert flag where it applies, and emits true.
     */
    public Single<Boolean> saveUserToDisk(LoginResponse loginResponse) {
        return Single.defer(() -> {
            if (loginResponse.user == null || loginResponse.user.user_id == 0 || loginResponse.pgUserId == null) {
                return Single.just(false);
            }
            SharedPreferenceHelper.setPgUserId(BaseApplication.context, loginResponse.pgUserId);
            SharedPreferenceHelper.saveUserObject(loginResponse.user);
            SharedPreferenceHelper.setLoggedIn(BaseApplication.context);
            SharedPreferenceHelper.setSelfId(BaseApplication.context, loginResponse.user.user_id);
            // A role equal to "expert" in any letter case marks the user as an expert. This path
            // only sets the flag and never clears one left from an earlier login.
            if (loginResponse.user.roles != null) {
                ArrayList<String> userRoles = loginResponse.user.roles;
                boolean isUserAnExpert = false;
                for (int i = 0; i < userRoles.size(); i++) {
                    if (userRoles.get(i).equalsIgnoreCase("expert")) {
                        isUserAnExpert = true;
                        break;
                    }
                }
                if (isUserAnExpert) {
                    SharedPreferenceHelper.setUserAsExpert(BaseApplication.context);
                }
            }
            return Single.just(true);
        });
    }

}
