/*
 * Maps an OkHttp response to an Observable of ResponseProducts. For a 200 body, a "trigger_events"
 * array, if present, is passed to AnalyticsApi, and then Gson maps the full text to the model.
 * Other statuses become a BaseException error, and exceptions while reading or parsing are emitted
 * as errors.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.model.ResponseProducts;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ProductsResponseParser implements Func1<Response, Observable<ResponseProducts>>{
    Gson gson;

    public ProductsResponseParser(Gson _gson){
        gson = _gson;
    }

    @Override
    public Observable<ResponseProducts> call(Response response) {
        Observable<ResponseProducts> observable = null;
        String responseString = null;
        try {
            responseString = response.body().string();
            if (response.code() == 200) {
                // Built outside the tracking try, so a 200 body that is not a JSON object fails
                // here and goes to the outer catch instead of to Gson.
                JSONObject jsonObject = new JSONObject(responseString);
                try {
                    // Track Events
                    if (jsonObject.has("trigger_events") &&  (jsonObject.get("trigger_events") instanceof JSONArray))
                        AnalyticsApi.trackServerEvents(jsonObject.getJSONArray("trigger_events"));
                }
                catch (Exception e) {
                    // unhandled Exception
                }
                observable = Observable.just(gson.fromJson(responseString,ResponseProducts.class));
            }
            else
                observable = Observable.error(gson.fromJson(responseString, BaseException.class));
        } catch (Exception e) {
            // Covers body read, JSON and Gson failures, so callers always receive an Observable.
            observable = Observable.error(e);
        }
        return observable;
    }
}
