/*
 * Serves as the OnSubscribe of an RxJava Observable and carries one long into
 * LessonsApi._lambda$getDecCardsFromDb$11.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$12 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$12(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$12(value);
    }

    /**
     * RxJava runs this on each subscription, handing the stored long and that subscriber to the
     * LessonsApi method, which decides what the subscriber receives.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getDecCardsFromDb$11(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$12(value);
    }
}
