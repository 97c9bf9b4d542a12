/*
 * Turns an OkHttp response into an Observable of ResponseRecommendations. A 200 body is mapped by
 * Gson, other statuses become a BaseException error, and any read or parse exception is emitted as
 * an error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.model.ResponseRecommendations;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class TopicDaysResponseParser implements Func1<Response, Observable<ResponseRecommendations>> {

    @Override
    public Observable<ResponseRecommendations> call(Response response) {
        Observable<ResponseRecommendations> observable = null;
        try {
            // The shared static Gson is read on each call, so it must be set before a response
            // arrives; if it is null, fromJson throws and the outer catch emits the error.
            Gson gson = BaseApplication.gson;
            String responseString = response.body().string();
            if (response.code() == 200)
                observable = Observable.just(gson.fromJson(responseString, ResponseRecommendations.class));
            else
                observable = Observable.error(gson.fromJson(responseString, BaseException.class));
        } catch (Exception e) {
            observable = Observable.error(e);
        }
        return observable;
    }
}
