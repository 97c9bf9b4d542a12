/*
 * Turns an OkHttp response into an RxJava Observable of comments. A 200 body is mapped by Gson to
 * ResponseComments, and any other status has its body mapped to a BaseException and emitted as an
 * error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.model.ResponseComments;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class CommentsResponseParser implements Func1<Response, Observable<ResponseComments>> {
	Gson gson;

	public CommentsResponseParser(Gson _gson){
		gson = _gson;
	}

	@Override
	public Observable<ResponseComments> call(Response response) {
		Observable<ResponseComments> observable = null;
		try {
			String responseString = response.body().string();
			// Only exactly 200 counts as success, so a 201 or 204 response goes down the error
			// branch.
			if (response.code() == 200)
				observable = Observable.just(gson.fromJson(responseString,ResponseComments.class));
			else
				observable = Observable.error(gson.fromJson(responseString, BaseException.class));
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
