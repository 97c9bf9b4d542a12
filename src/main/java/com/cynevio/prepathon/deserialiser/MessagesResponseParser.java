/*
 * Turns an OkHttp response into an Observable of ResponseMessages. A 200 body is mapped by Gson,
 * any other status is mapped to a BaseException error, and read or parse exceptions are emitted as
 * errors.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.model.ResponseMessages;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class MessagesResponseParser implements Func1<Response, Observable<ResponseMessages>> {
	Gson gson;

	public MessagesResponseParser(Gson _gson){
		gson = _gson;
	}

	@Override
	public Observable<ResponseMessages> call(Response response) {
		Observable<ResponseMessages> observable = null;
		try {
			// The body is read once into a string, because both branches parse from this same
			// text.
			String responseString = response.body().string();
			if (response.code() == 200)
				observable = Observable.just(gson.fromJson(responseString,ResponseMessages.class));
			else
				observable = Observable.error(gson.fromJson(responseString, BaseException.class));
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
