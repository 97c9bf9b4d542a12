/*
 * Maps an OkHttp response to an Observable of ResponsePayment. A 200 body is first scanned for a
 * "trigger_events" array, which goes to AnalyticsApi, and then Gson builds the model from the same
 * text. Other statuses become a BaseException error, and read or parse failures are emitted as
 * errors.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.AnalyticsApi;
import com.cynevio.prepathon.data.model.ResponsePayment;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class PaymentResponseParser implements Func1<Response, Observable<ResponsePayment>> {
	Gson gson;

	public PaymentResponseParser(Gson _gson){
		gson = _gson;
	}

	@Override
	public Observable<ResponsePayment> call(Response response) {
		Observable<ResponsePayment> observable = null;
		String responseString = null;
		try {
			responseString = response.body().string();
			if (response.code() == 200) {
                // Tracking is wrapped separately, so a body that is not a JSON object, or a
                // failure inside AnalyticsApi, is ignored and the payment is still parsed.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Track Events
                    if (jsonObject.has("trigger_events") &&  (jsonObject.get("trigger_events") instanceof JSONArray))
                        AnalyticsApi.trackServerEvents(jsonObject.getJSONArray("trigger_events"));
                }
                catch (Exception e) {
                    // unhandled Exception
                }
				// Gson reads the raw string, so the model is built from the body text whatever
				// happened during tracking.
				observable = Observable.just(gson.fromJson(responseString, ResponsePayment.class));
            }
			else
				observable = Observable.error(gson.fromJson(responseString, BaseException.class));
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
