/*
 * Reads a like count from a response. A 200 body is parsed as a JSON object and its "likes_count"
 * is emitted as an Integer, while other statuses have their body mapped to a BaseException error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikesResponseParser implements Func1<Response, Observable<Integer>> {
    private Gson gson;

    public LikesResponseParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Observable<Integer> call(Response response) {
        Observable<Integer> observable = null;
        try {
            String responseString = response.body().string();
            if (response.code() == 200) {
                try {
                    JSONObject likeJson = new JSONObject(responseString);
                    // optInt yields 0 when "likes_count" is absent or not numeric, so a body of {}
                    // emits 0 rather than an error.
                    observable = Observable.just(likeJson.optInt("likes_count"));
                }
                catch (Exception e) {
                    // Only an IllegalStateException is logged, with the raw body attached to the
                    // message; every failure in this block is still emitted as an error.
                    if (e instanceof IllegalStateException)
                        AnalyticsApi.logHandledException(new Exception("Invalid Response (" + responseString + ")", e));
                    observable = Observable.error(e);
                }
            }
            else {
                observable = Observable.error(gson.fromJson(responseString, BaseException.class));
            }
        } catch (Exception e) {
            observable = Observable.error(e);
        }
        return observable;
    }
}
