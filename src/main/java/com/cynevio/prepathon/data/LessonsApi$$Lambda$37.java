/*
 * Supplies an Observable.OnSubscribe that holds a long and, when a subscriber attaches, passes
 * that long and the subscriber to the static LessonsApi._lambda$getQuizFromDeck$35.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$37 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$37(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$37(value);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$37(value);
    }

    @Override
    public void call(Object subscriber) {
        LessonsApi._lambda$getQuizFromDeck$35(this.arg$1, (Subscriber) subscriber);
    }
}
