/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getUnSyncedUserQuestionsByCourseId$19.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$20 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$20(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$20(value);
    }

    /**
     * Each subscriber triggers one call of the LessonsApi method with the stored long, so
     * re-subscribing repeats that work.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getUnSyncedUserQuestionsByCourseId$19(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$20(value);
    }
}
