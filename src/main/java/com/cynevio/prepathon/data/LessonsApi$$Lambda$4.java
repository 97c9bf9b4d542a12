/*
 * Creates an Observable.OnSubscribe that carries a long and, on each subscription, calls the
 * static LessonsApi._lambda$getUserLessonFromDisk$3 with that value and the subscriber.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$4 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$4(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$4(value);
    }

    /**
     * Returns a new instance each time the factory is called.
     */
    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$4(value);
    }

    @Override
    public void call(Object subscriber) {
        LessonsApi._lambda$getUserLessonFromDisk$3(this.arg$1, (Subscriber) subscriber);
    }
}
