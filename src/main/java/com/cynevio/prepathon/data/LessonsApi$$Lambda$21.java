/*
 * Supplies an RxJava OnSubscribe bound to one long and forwards each subscription to
 * LessonsApi._lambda$getUnSyncedUserQuestionsByLessonId$20.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$21 implements Observable.OnSubscribe {
    private final long arg$1;

    private LessonsApi$$Lambda$21(long value) {
        this.arg$1 = value;
    }

    private static Observable.OnSubscribe get$Lambda(long value) {
        return new LessonsApi$$Lambda$21(value);
    }

    /**
     * Each subscriber triggers one call of the LessonsApi method with the stored long, so
     * re-subscribing repeats that work.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getUnSyncedUserQuestionsByLessonId$20(this.arg$1, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$21(value);
    }
}
