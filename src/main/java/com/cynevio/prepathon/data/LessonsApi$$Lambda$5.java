/*
 * Produces an Observable.OnSubscribe that keeps a String and, whenever a subscriber attaches,
 * hands the String and that subscriber to the static
 * LessonsApi._lambda$getUnSyncedUserLessonByLessonId$4.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$5 implements Observable.OnSubscribe {
    private final String arg$1;

    /**
     * A null String is stored as is, because nothing here checks it.
     */
    private LessonsApi$$Lambda$5(String value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(String value) {
        return new LessonsApi$$Lambda$5(value);
    }

    public static Observable.OnSubscribe lambdaFactory$(String value) {
        return new LessonsApi$$Lambda$5(value);
    }

    @Override
    public void call(Object subscriber) {
        LessonsApi._lambda$getUnSyncedUserLessonByLessonId$4(this.arg$1, (Subscriber) subscriber);
    }
}
