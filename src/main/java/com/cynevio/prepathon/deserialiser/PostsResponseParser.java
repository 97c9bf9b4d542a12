/*
 * Turns an OkHttp response into an Observable of ResponsePosts. A 200 body is mapped by Gson, and
 * any other status has its body mapped to a BaseException and emitted as an error.
 */
package com.cynevio.prepathon.deserialiser;

import com.google.gson.Gson;
import com.cynevio.prepathon.data.model.ResponsePosts;
import com.cynevio.prepathon.models.BaseException;

import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;

public class PostsResponseParser implements Func1<Response, Observable<ResponsePosts>>{
	Gson gson;

	public PostsResponseParser(Gson _gson){
		gson = _gson;
	}

	@Override
	public Observable<ResponsePosts> call(Response response) {
		Observable<ResponsePosts> observable = null;
		try {
			String responseString = response.body().string();
			// A status other than exactly 200, such as 201, is treated as a failure.
			if (response.code() == 200)
				observable = Observable.just(gson.fromJson(responseString,ResponsePosts.class));
			else
				observable = Observable.error(gson.fromJson(responseString, BaseException.class));
		} catch (Exception e) {
			observable = Observable.error(e);
		}
		return observable;
	}
}
