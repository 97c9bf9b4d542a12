/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getUserQuestionFromDiskForBot$18.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$19 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$19(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$19(value);
    }

    /**
     * Runs once per subscription, passing the stored long and the subscriber to the LessonsApi
     * method. Any emission or error comes from that method.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getUserQuestionFromDiskForBot$18(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$19(value);
    }
}
