/*
 * Keeps the signed-in user and talks to /api/users for the older login, signup and profile
 * screens. Every login and signup body, whatever its fields, goes through the private login
 * method, which adds the install referrer, posts to the same endpoint and, on a reply that carries
 * a user, saves it locally with saveAll; the server tells the cases apart by the action field and
 * the credentials present. self reads that saved row back, and logout deletes it and clears the
 * preferences.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.query.Select;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseLogin;
import com.cynevio.prepathon.data.model.ResponseUserUpdate;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.SharedPreferenceHelper;
import com.cynevio.prepathon.models.User;

import org.json.JSONObject;

import rx.Observable;

/**
 * The signed-in user (kept in the Users table and the preferences) and the /api/users calls of
 * the old login, signup and settings screens.
 */
public class UsersApi {

    /**
     * The signed-in user's id, 0 when nobody is signed in.
     */
    public static long selfId() {
        return SharedPreferenceHelper.getUserId();
    }

    /**
     * The signed-in user: the stored row with the self id, else the user object that the login of
     * the current screens keeps in the preferences; null when neither is there.
     */
    public static User self() {
        long selfId = selfId();
        // executeSingle gives null when no row matches, which sends the lookup to the preferences.
        User user = new Select().from(User.class).where("user_id = ?", selfId).executeSingle();
        if (user == null) {
            // Parsed with BaseApplication.gson; a missing profile leaves user null.
            String json = SharedPreferenceHelper.getUserProfile();
            if (json != null) {
                user = BaseApplication.gson.fromJson(json, User.class);
            }
        }
        if (user != null) {
            // Called on either source, so a row and a parsed profile come back prepared the same
            // way.
            user.populateAll();
        }
        return user;
    }

    public Observable<ResponseLogin> loginWithPassword(String username, String password) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("username", username);
        postBody.addProperty("password", password);
        return login(postBody);
    }

    public Observable<ResponseLogin> loginWithOtp(String otpToken, String phoneNo, String countryCode) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("token", otpToken);
        // The country code gets a "+" in front, as in OtpApi: pass "91", not "+91".
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("phone_no", phoneNo);
        return login(postBody);
    }

    public Observable<ResponseLogin> loginWithGoogle(GoogleSignInAccount account) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        postBody.addProperty("gplus_id", account.getId());
        postBody.addProperty("email", account.getEmail());
        // The Google id token goes under the gplus_access_token key; full_name is left out
        // entirely when the account has no display name.
        postBody.addProperty("gplus_access_token", account.getIdToken());
        if (account.getDisplayName() != null) {
            postBody.addProperty("full_name", account.getDisplayName());
        }
        return login(postBody);
    }

    public Observable<ResponseLogin> loginWithFacebook(String accessToken, JSONObject fbUser) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "login");
        // optString gives "" for a missing key, so an absent id or e-mail is sent as an empty
        // string, not omitted.
        postBody.addProperty("fb_id", fbUser.optString("id"));
        postBody.addProperty("email", fbUser.optString("email"));
        postBody.addProperty("fb_access_token", accessToken);
        return login(postBody);
    }

    /**
     * Checks with the server that the e-mail and phone number are free before the OTP step.
     */
    public Observable<ResponseValidateData> signupValidateData(String email, String phoneNo, String password) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "validate_signup");
        // This action names the field email_id; the login bodies use email.
        postBody.addProperty("email_id", email);
        postBody.addProperty("phone_no", phoneNo);
        postBody.addProperty("password", password);
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/users", postBody, ResponseValidateData.class);
    }

    /**
     * Signup with a phone verified outside OtpApi: the account-kit id and its access token go as
     * account_kit_id and token.
     */
    public Observable<ResponseLogin> signupWithAccountKit(String username, String imageId, String accountKitId,
                                                          String accessToken, String phoneNo, String countryCode,
                                                          String email) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "signup");
        postBody.addProperty("username", username);
        postBody.addProperty("avatar_path", imageId);
        postBody.addProperty("account_kit_id", accountKitId);
        postBody.addProperty("token", accessToken);
        postBody.addProperty("phone_no", phoneNo);
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("email_id", email);
        return login(postBody);
    }

    /**
     * Creates the account of the sign-up with password, once the phone number is verified
     * (otpToken from OtpApi.verifyOtp).
     */
    public Observable<ResponseLogin> signupWithPassword(String otpToken, String phoneNo, String countryCode,
                                                        String email, String password) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "signup");
        postBody.addProperty("token", otpToken);
        postBody.addProperty("phone_no", phoneNo);
        postBody.addProperty("country_code", "+" + countryCode);
        postBody.addProperty("email_id", email);
        postBody.addProperty("password", password);
        return login(postBody);
    }

    public Observable<ResponseUserUpdate> updateAvatar(String imageId) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("action", "edit");
        // Edits the signed-in user's own record, id 0 when nobody is signed in.
        postBody.addProperty("id", selfId());
        postBody.addProperty("avatar_path", imageId);
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/users", postBody, ResponseUserUpdate.class)
                .doOnNext(response -> {
                    if (response.user != null) {
                        response.user.saveAll();
                    }
                });
    }

    /**
     * Takes this device off the server's push list (a failure there does not stop the logout),
     * then forgets the signed-in user. Emits true.
     */
    public Observable<Boolean> logout() {
        // The id is captured when logout is called, before subscription, so the row deleted below
        // is that user's even if the preferences change meanwhile.
        long selfId = selfId();
        return new InstallationApi().removeDeviceToken(selfId)
                .map(response -> true)
                .onErrorReturn(throwable -> true)
                .map(removed -> {
                    // Only the ActiveAndroid row is deleted here; the preferences, which self
                    // falls back to, are cleared next.
                    User user = new Select().from(User.class).where("user_id = ?", selfId).executeSingle();
                    if (user != null) {
                        user.delete();
                    }
                    SharedPreferenceHelper.clearSharedPreference();
                    return true;
                });
    }

    private Observable<ResponseLogin> login(JsonObject postBody) {
        // Each login or signup carries the stored install referrer when there is one; a null
        // referrer adds no field.
        String referrer = SharedPreferenceHelper.getReferrer(BaseApplication.context);
        if (referrer != null) {
            postBody.addProperty("install_referrer", referrer);
        }
        return NetworkHelper.postRequest(Secrets.baseUrl + "/api/users", postBody, ResponseLogin.class)
                .doOnNext(responseLogin -> {
                    // A reply without a user saves nothing, even if it has a pgUserId; with one,
                    // pgUserId is stored only when present.
                    if (responseLogin.user != null) {
                        responseLogin.user.saveAll();
                        if (responseLogin.pgUserId != null) {
                            SharedPreferenceHelper.setPgUserId(BaseApplication.context, responseLogin.pgUserId);
                        }
                    }
                });
    }

    /**
     * Reply of signupValidateData; message carries the server's text.
     */
    public static class ResponseValidateData {
        public boolean success;
        public String message;
    }
}
