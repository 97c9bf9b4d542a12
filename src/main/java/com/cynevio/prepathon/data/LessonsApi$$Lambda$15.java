/*
 * Supplies an RxJava OnSubscribe that carries a long and an int into
 * LessonsApi._lambda$getQuestionsFromDisk$14.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$15 implements Observable.OnSubscribe {
    private final long arg$1;
    private final int arg$2;

    private LessonsApi$$Lambda$15(long first, int second) {
        this.arg$1 = first;
        this.arg$2 = second;
    }

    private static Observable.OnSubscribe get$Lambda(long first, int second) {
        return new LessonsApi$$Lambda$15(first, second);
    }

    /**
     * On each subscription, forwards both stored values, long first, together with the subscriber.
     * Subscribing twice calls the LessonsApi method twice with the same values.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getQuestionsFromDisk$14(this.arg$1, this.arg$2, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long first, int second) {
        return new LessonsApi$$Lambda$15(first, second);
    }
}
