/*
 * Takes the "intro_tabs" array from the "entity" object of a 200 response and emits it as a
 * JSONArray. Any other status becomes an IllegalStateException that names the code, for example
 * "Unexpected response code 404".
 */
package com.cynevio.prepathon.deserialiser;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CourseOnBoardingResponseParser implements Func1<Response, Observable<JSONArray>> {

	@Override
	public Observable<JSONArray> call(Response response) {
		Observable<JSONArray> observable = null;
		String responseString = null;
		try {
			responseString = response.body().string();
			if (response.code() == 200){
                JSONObject onbaordingData = new JSONObject(responseString);
				// A missing key, or an "entity" that is not an object, throws here, and the outer
				// catch turns that into an error emission.
				JSONArray introTabs = ((JSONObject) onbaordingData.get("entity")).getJSONArray("intro_tabs");
                observable = Observable.just(introTabs);
            } else {
                observable = Observable.error(new IllegalStateException("Unexpected response code " + response.code()));
            }
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
