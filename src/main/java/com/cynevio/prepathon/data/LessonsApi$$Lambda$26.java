/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getFirstQuestionTimeTuple$24.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$26 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$26(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$26(value);
    }

    /**
     * For every subscriber, hands the stored long and that subscriber to the LessonsApi method,
     * which decides what is emitted.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getFirstQuestionTimeTuple$24(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$26(value);
    }
}
