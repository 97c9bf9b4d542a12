/*
 * Runs phone verification for a course trial against the server's courses endpoint: sendOtp starts
 * the trial, reSendOtp asks for another code, and verifyOtp submits the code the user entered. All
 * three POST a JSON body whose action field selects the operation, along with the current user id
 * and the course as entity_key. A 200 response is parsed into the matching response type. Any
 * other status has its body parsed as a BaseException and emitted as an error. Successful send and
 * verify responses have their course cards and user saved locally before subscribers see them.
 */
package com.cynevio.prepathon.data;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.Secrets;
import com.cynevio.prepathon.data.model.ResponseSendOtp;
import com.cynevio.prepathon.data.model.ResponseVerifyOtp;
import com.cynevio.prepathon.helper.NetworkHelper;
import com.cynevio.prepathon.helper.TextHelper;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VerificationApi {

    private Gson gson;

    public VerificationApi() {
        this.gson = BaseApplication.gson;
    }

    public Observable<ResponseSendOtp> sendOtp(long course_id, String email, String phone_number) {
        String url = String.format("%s/api/courses", Secrets.baseUrl);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "initiate_trial");
        jsonObject.addProperty("user_id", UsersApi.selfId());
        // Email is optional and is left out of the body when empty. phone_no is added
        // unconditionally.
        if(!TextHelper.isEmpty(email)) {
            jsonObject.addProperty("email", email);
        }
        jsonObject.addProperty("phone_no", phone_number);
        jsonObject.addProperty("entity_key",course_id);
        return NetworkHelper.post(url, jsonObject)
                .flatMap(new SendOtpResponseParser())
                .doOnNext(new SaveSendOtpResponse());
    }

    public Observable<Boolean> reSendOtp(long course_id) {
        String url = String.format("%s/api/courses", Secrets.baseUrl);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "resend_otp");
        jsonObject.addProperty("user_id", UsersApi.selfId());
        jsonObject.addProperty("entity_key",course_id);
        return NetworkHelper.post(url, jsonObject)
                .flatMap(response -> {
                    try {
                        // The body is read before the status check so that an error body can still
                        // be turned into a BaseException. Reading it consumes it, so it is read
                        // only once.
                        String body = response.body().string();
                        if (response.code() == 200) {
                            try {
                                // optBoolean yields false when success is missing or can't be
                                // converted, so a 200 without the field counts as not sent.
                                boolean success = new JSONObject(body).optBoolean("success");
                                return Observable.just(success);
                            } catch (Exception e) {
                                // A 200 body that is not a JSON object ends up here and is emitted
                                // as the error.
                                return Observable.error(e);
                            }

                        } else {
                            return Observable.error(gson.fromJson(body, BaseException.class));
                        }
                    } catch (Exception e) {
                        // Failures reading the body, or parsing an error body into BaseException,
                        // become the emitted error themselves.
                        return Observable.error(e);
                    }
                });
    }

    public Observable<ResponseVerifyOtp> verifyOtp(long course_id, String otp_code) {
        String url = String.format("%s/api/courses", Secrets.baseUrl);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "verify_otp");
        jsonObject.addProperty("user_id", UsersApi.selfId());
        jsonObject.addProperty("entity_key",course_id);
        jsonObject.addProperty("otp_code",otp_code);
        return NetworkHelper.post(url, jsonObject)
                .flatMap(new VerifyOtpResponseParser())
                .doOnNext(new SaveCoachTrial());
    }

    /**
     * Reads the body once and parses it as ResponseSendOtp on status 200. Any other status emits
     * the body parsed as BaseException, and an IO or parse failure is emitted as the error itself.
     */
    private class SendOtpResponseParser implements Func1<Response, Observable<ResponseSendOtp>> {
        @Override
        public Observable<ResponseSendOtp> call(Response response) {
            try {
                String string = response.body().string();
                if (response.code() == 200) {
                    final ResponseSendOtp responseSendOtp = gson.fromJson(string, ResponseSendOtp.class);
                    return Observable.just(responseSendOtp);
                } else {
                    return Observable.error(gson.fromJson(string, BaseException.class));
                }
            } catch (Exception e) {
                return Observable.error(e);
            }
        }
    }

    /**
     * Follows the same flow as SendOtpResponseParser, with ResponseVerifyOtp as the success type.
     */
    private class VerifyOtpResponseParser implements Func1<Response, Observable<ResponseVerifyOtp>> {
        @Override
        public Observable<ResponseVerifyOtp> call(Response response) {
            try {
                String string = response.body().string();
                if (response.code() == 200) {
                    final ResponseVerifyOtp responseVerifyOtp = gson.fromJson(string, ResponseVerifyOtp.class);
                    return Observable.just(responseVerifyOtp);
                } else {
                    return Observable.error(gson.fromJson(string, BaseException.class));
                }
            } catch (Exception e) {
                return Observable.error(e);
            }
        }
    }

    /**
     * Saves the course cards and the user from a send response in one transaction. If either save
     * throws, neither is kept.
     */
    public class SaveSendOtpResponse implements Action1<ResponseSendOtp> {
        @Override
        public void call(ResponseSendOtp entityResponse) {
            ActiveAndroid.beginTransaction();
            try {
                if (entityResponse.course_usercards != null) {
                    for (int i = 0; i < entityResponse.course_usercards.size(); i++) {
                        entityResponse.course_usercards.get(i).saveAll();
                    }
                }
                if(entityResponse.user != null){
                    entityResponse.user.saveAll();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    public class SaveCoachTrial implements Action1<ResponseVerifyOtp> {
        @Override
        public void call(ResponseVerifyOtp entityResponse) {
            // The whole save, user included, runs only when course_usercards is present. A
            // response that carries a user but no card list stores nothing.
            if (entityResponse.course_usercards != null) {
                ActiveAndroid.beginTransaction();
                try {
                    for (int i = 0; i < entityResponse.course_usercards.size(); i++) {
                        entityResponse.course_usercards.get(i).saveAll();
                    }

                    if(entityResponse.user != null){
                        entityResponse.user.saveAll();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        }
    }
}
