/*
 * Holds two longs, a String and an int as the OnSubscribe of an RxJava Observable. Each
 * subscription runs LessonsApi._lambda$getQuestionsFromDiskForCategory$15 with these values.
 */
package com.cynevio.prepathon.data;

import rx.Observable;
import rx.Subscriber;

final /* synthetic */ class LessonsApi$$Lambda$16 implements Observable.OnSubscribe {
    private final long arg$1;
    private final long arg$2;
    private final String arg$3;
    private final int arg$4;

    private LessonsApi$$Lambda$16(long first, long second, String third, int fourth) {
        this.arg$1 = first;
        this.arg$2 = second;
        this.arg$3 = third;
        this.arg$4 = fourth;
    }

    private static Observable.OnSubscribe get$Lambda(long first, long second, String third, int fourth) {
        return new LessonsApi$$Lambda$16(first, second, third, fourth);
    }

    /**
     * Forwards the four stored values in their constructor order, followed by the subscriber.
     * Changing the field order here or in the factory would silently swap the two longs, because
     * both have the same type.
     */
    public void call(Object subscriber) {
        LessonsApi._lambda$getQuestionsFromDiskForCategory$15(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (Subscriber) subscriber);
    }

    public static Observable.OnSubscribe lambdaFactory$(long first, long second, String third, int fourth) {
        return new LessonsApi$$Lambda$16(first, second, third, fourth);
    }
}
