/*
 * Gives a reusable transformer that subscribes on the io scheduler and delivers emissions on the
 * Android main thread.
 */
package com.cynevio.prepathon.domainV2.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Transformers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
