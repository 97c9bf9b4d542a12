/*
 * Maps an OkHttp response to an Observable of ResponseCoupons. For a 200 body, any
 * "trigger_events" array is reported to AnalyticsApi first, and then Gson maps the same text to
 * the model. Other statuses become a BaseException error, and read or parse failures are emitted
 * as errors.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.model.ResponseCoupons;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CouponsResponseParser implements Func1<Response, Observable<ResponseCoupons>> {
	Gson gson;

	public CouponsResponseParser(Gson _gson){
		gson = _gson;
	}

	@Override
	public Observable<ResponseCoupons> call(Response response) {
		Observable<ResponseCoupons> observable = null;
		String responseString = null;
		try {
			responseString = response.body().string();
			if (response.code() == 200) {
				// This parse sits outside the inner try, so a 200 body that is not a JSON object
				// ends in the outer catch as an error and never reaches Gson.
				JSONObject jsonObject = new JSONObject(responseString);
				try {
					// Track Events
					if (jsonObject.has("trigger_events") && (jsonObject.get("trigger_events") instanceof JSONArray))
						AnalyticsApi.trackServerEvents(jsonObject.getJSONArray("trigger_events"));
				} catch (Exception e) {
					// unhandled Exception
				}
				observable = Observable.just(gson.fromJson(responseString, ResponseCoupons.class));
			} else
				observable = Observable.error(gson.fromJson(responseString, BaseException.class));
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
