/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getArticleFromDisk$2.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$3 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$3(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$3(value);
    }

    /**
     * Runs once per subscriber. The stored long and the subscriber pass unchanged to the
     * LessonsApi method, which controls what is emitted.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getArticleFromDisk$2(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$3(value);
    }
}
