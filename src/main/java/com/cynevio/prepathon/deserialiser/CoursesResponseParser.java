/*
 * Converts an OkHttp response into an Observable of ResponseCourses. For a 200 body, any
 * "trigger_events" array is first sent to AnalyticsApi, and then Gson maps the whole text to the
 * model. Other statuses are mapped to a BaseException and emitted as an error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.model.ResponseCourses;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CoursesResponseParser implements Func1<Response, Observable<ResponseCourses>> {
    Gson gson;

    public CoursesResponseParser(Gson _gson){
        gson = _gson;
    }

    @Override
    public Observable<ResponseCourses> call(Response response) {
        Observable<ResponseCourses> observable = null;
        String responseString;
        try {
            responseString = response.body().string();
            if (response.code() == 200){
                // Tracking has its own try, so an invalid JSON body or a tracking failure is only
                // printed, and Gson still gets to parse the body.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Track Events
                    if (jsonObject.has("trigger_events") && (jsonObject.get("trigger_events") instanceof JSONArray))
                        AnalyticsApi.trackServerEvents(jsonObject.getJSONArray("trigger_events"));
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                observable = Observable.just(gson.fromJson(responseString, ResponseCourses.class));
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
