/*
 * Supplies an RxJava OnSubscribe bound to an array of longs and forwards each subscription to
 * LessonsApi._lambda$getAllQuestionTimeTuples$23.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$25 implements Observable.OnSubscribe {
    private final long[] arg$1;

    /**
     * Keeps the caller's array reference without copying it. Edits the caller makes later are seen
     * by every subsequent subscription.
     */
    private LessonsApi$$Lambda$25(long[] values) {
        this.arg$1 = values;
    }

    private static Observable.OnSubscribe get$Lambda(long[] values) {
        return new LessonsApi$$Lambda$25(values);
    }

    public void call(Object subscriber) {
        LessonsApi._lambda$getAllQuestionTimeTuples$23(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long[] values) {
        return new LessonsApi$$Lambda$25(values);
    }
}
