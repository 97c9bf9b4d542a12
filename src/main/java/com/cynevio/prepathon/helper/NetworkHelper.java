/*
 * Wraps calls on BaseApplication's shared OkHttp client in RxJava 1 Observables. Every request
 * except downloadFile goes through addHeadersToBuilder, which adds fixed X-PG headers and, when a
 * user id is stored, that id. post and get emit the Response itself. postRequest,
 * postBulkSyncRequest and getRequest parse a successful body into the given class with the shared
 * Gson and turn an error body into a thrown exception. getCacheRequest reads only OkHttp's cache
 * and emits null when that fails. Calls run synchronously on whichever thread subscribes, so
 * callers choose the scheduler.
 */
package com.cynevio.prepathon.helper;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.cynevio.prepathon.BaseApplication;
import com.cynevio.prepathon.models.BaseException;

import java.io.File;
import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class NetworkHelper {

    public static Observable<Response> post(String url, JsonObject jsonObject) {
        return post(url, jsonObject.toString());
    }

    public static Observable<Response> post(final String url, final String postParams)
    {
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams);
                Request request = addHeadersToBuilder(new Request.Builder()
                        .url(url)
                        .post(body));

                try {
                    Response response = BaseApplication.okHttpClient.newCall(request).execute();
                    // If the subscriber left while the call ran, the body is closed so the
                    // connection is released. Otherwise the Response goes out unread, and the
                    // subscriber is responsible for closing it.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        response.body().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static Observable<Response> post(final String url, final RequestBody requestBody) {
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {

                Request request = addHeadersToBuilder(new Request.Builder()
                        .url(url)
                        .post(requestBody));

                try {
                    Response response = BaseApplication.okHttpClient.newCall(request).execute();
                    // string() reads and closes the body, so subscribers get a Response whose
                    // status and headers are usable but whose body cannot be read again.
                    response.body().string();
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static Observable<Response> get(final String url) {
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                Timber.d("GET Url " + url);
                Request request = addHeadersToBuilder(new Request.Builder()
                        .url(url)
                        .get());
                try {
                    // Emits the Response unread and does not check for unsubscription; the
                    // subscriber must read or close its body.
                    Response response = BaseApplication.okHttpClient.newCall(request).execute();
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static <P> Observable<P> postRequest(String url, JsonObject jsonObject, final Class<P> clazz) {
        return postRequest(url, jsonObject.toString(), clazz);
    }

    public static <P> Observable<P> postRequest(final String url, final String postParams,final Class<P> clazz) {
         return Observable.fromCallable(() -> {

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams);

                    Request request = addHeadersToBuilder(new Request.Builder()
                                                        .url(url)
                                                        .post(body));

                    Response response = BaseApplication.okHttpClient.newCall(request).execute();

                    // The body is read once, before the status check, because both branches parse
                    // the same string.
                    String responseString = response.body().string();

                    if (response.isSuccessful()) {
                        return BaseApplication.gson.fromJson(responseString, clazz);
                    } else {
                        // Example: a 400 reply whose body Gson maps to a BaseException with a
                        // non-null message is thrown as that BaseException, so getErrorMessage
                        // shows the server's text. An empty error body parses to null and ends in
                        // a generic Exception instead. fromCallable passes either throw to
                        // onError.
                        final BaseException exception = BaseApplication.gson.fromJson(responseString, BaseException.class);
                        if (exception != null && exception.message != null)
                            throw exception;
                         else
                            throw (new Exception("Error occurred"));
                    }
                });
    }

    /**
     * Posts a bulk sync (a whole mock's answers at once) as JSON; errors are read as in
     * postRequest. The upload can be large, so it is allowed more time than an ordinary call.
     */
    public static <P> Observable<P> postBulkSyncRequest(final String url, final String postParams, final Class<P> clazz) {
        return Observable.fromCallable(() -> {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams);
            Request request = addHeadersToBuilder(new Request.Builder().url(url).post(body));
            // newBuilder() derives a client that shares the shared client's connection pool and
            // settings but waits up to two minutes for writes and reads. The shared client itself
            // is unchanged.
            Response response = BaseApplication.okHttpClient.newBuilder()
                    .writeTimeout(2, java.util.concurrent.TimeUnit.MINUTES)
                    .readTimeout(2, java.util.concurrent.TimeUnit.MINUTES)
                    .build().newCall(request).execute();
            String responseString = response.body().string();
            if (response.isSuccessful()) {
                return BaseApplication.gson.fromJson(responseString, clazz);
            }
            final BaseException exception = BaseApplication.gson.fromJson(responseString, BaseException.class);
            if (exception != null && exception.message != null)
                throw exception;
            throw new Exception("Error occurred");
        });
    }

    public static <E> Observable<E> getRequest(final String url, final Class<E> clazz) {


        return Observable.fromCallable(() -> {

                    // noCache() makes OkHttp check with the server instead of answering from a
                    // stored response; a successful reply can still update the cache that
                    // getCacheRequest reads.
                    Request request = addHeadersToBuilder(new Request.Builder().cacheControl(new CacheControl.Builder().noCache().build())
                                                        .url(url)
                                                        .get());

                    Response response = BaseApplication.okHttpClient.newCall(request).execute();

                    String responseString = response.body().string();

                    if (response.isSuccessful()) {
                        return BaseApplication.gson.fromJson(responseString, clazz);
                    } else {
                        final BaseException exception = BaseApplication.gson.fromJson(responseString, BaseException.class);
                        if (exception != null && exception.message != null)
                            throw exception;
                        else
                            throw (new Exception("Error occurred"));
                    }
                });
    }

    public static <E> Observable<E> getCacheRequest(final String url, final Class<E> clazz) {

        return Observable.create(new Observable.OnSubscribe<E>() {
            @Override
            public void call(Subscriber<? super E> subscriber) {

                Timber.d("Getting from cache: " + url);
                // With onlyIfCached, OkHttp does not use the network; when nothing usable is
                // stored it answers with a synthetic 504, which becomes null here.
                Request request = addHeadersToBuilder(new Request.Builder()
                        .cacheControl(new CacheControl.Builder().onlyIfCached().build())
                        .url(url)
                        .get());

                try {
                    Response response = BaseApplication.okHttpClient.newCall(request).execute();
                    Timber.d("Response code : Cache Request " + response.code());
                    String responseString = response.body().string();
                    Timber.d("Response : Cache Request " + responseString);
                    if (!subscriber.isUnsubscribed()) {
                        if (response.code() != 504) {
                            Timber.d("Getting data from Cache");
                            subscriber.onNext(BaseApplication.gson.fromJson(responseString, clazz));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure, also emits null. Subscribers
                    // must therefore treat null as a cache miss, and this Observable never calls
                    // onError.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, so it must stay off the main thread. It returns
     * null when the call fails with IOException, and the caller must close the body of any
     * non-null response.
     */
    public static Response getResponse(String url) {
        Request request = addHeadersToBuilder(new Request.Builder().url(url)
                .get());
        Response response = null;
        try {
            response = BaseApplication.okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static Observable<File> downloadFile(String downloadUrl, String outputFileName) {
        return Observable.fromCallable(() -> {

            // Writes into the public Downloads directory under outputFileName and sends no X-PG
            // headers. The File is returned whatever happened: after a non-2xx reply or an
            // IOException it may be missing or empty, which is why FileDownloadService checks
            // exists() and length().
            File outputFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), outputFileName);

            Request request = new Request.Builder().url(downloadUrl).build();

            try {
                Response response = BaseApplication.okHttpClient.newCall(request).execute();

                if (response.isSuccessful()) {
                    // The sink is closed in finally, so the file handle is released even if the
                    // copy fails partway.
                    BufferedSink sink = Okio.buffer(Okio.sink(outputFile));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } else {
                    response.body().close();
                    new Exception("Error downloading file");
                }

            } catch (IOException e) {
                new IOException(e);
                e.printStackTrace();
            }

            return outputFile;
        });
    }

    /**
     * A null builder yields null. header() replaces any existing Content-Encoding value, while
     * addHeader() appends. A stored user id of 0 leaves X-PG-User-ID off; e.g. id 42 is sent as
     * "42". X-PG-Version always carries the fixed value 253.
     */
    private static Request addHeadersToBuilder(Request.Builder builder){
        if (builder == null) return null;
        builder.header("Content-Encoding", "gzip");
        builder.addHeader("X-PG-Version", String.valueOf(253));

        long userId = SharedPreferenceHelper.getUserId();
        if (userId != 0) {
            builder.addHeader("X-PG-User-ID", String.valueOf(userId));
            Timber.d("addHeadersToBuilder : pgUserID " + String.valueOf(userId));
        }

        builder.addHeader("X-PG-Device", "android");
        builder.addHeader("X-PG-Org", "prepathon");

        return builder.build();
    }
}
