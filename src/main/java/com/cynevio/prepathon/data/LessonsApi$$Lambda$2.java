/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getLessonsOfTopicFromDisk$1.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$2 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$2(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$2(value);
    }

    /**
     * Invoked by RxJava for every subscriber. The stored long and the subscriber pass unchanged to
     * the LessonsApi method, which decides what is emitted.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getLessonsOfTopicFromDisk$1(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$2(value);
    }
}
