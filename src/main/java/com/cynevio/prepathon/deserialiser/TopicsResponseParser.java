/*
 * Converts an OkHttp response into an Observable of ResponseTopics. A 200 body is mapped by Gson,
 * and any other status has its body mapped to a BaseException emitted as an error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.data.model.ResponseTopics;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class TopicsResponseParser implements Func1<Response, Observable<ResponseTopics>> {

    @Override
    public Observable<ResponseTopics> call(Response response) {
        Observable<ResponseTopics> observable = null;
        try {
            Gson gson = BaseApplication.gson;
            String responseString = response.body().string();
            // Only exactly 200 is success; every other code, including other 2xx codes, is routed
            // to the error branch.
            if (response.code() == 200)
                observable = Observable.just(gson.fromJson(responseString, ResponseTopics.class));
            else
                observable = Observable.error(gson.fromJson(responseString, BaseException.class));
        } catch (Exception e) {
            observable = Observable.error(e);
        }
        return observable;
    }
}
