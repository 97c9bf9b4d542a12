/*
 * Wraps one long, fixed at construction, as an RxJava Func1 whose call passes that long and the
 * argument cast to ResponseLessons to LessonsApi._lambda$getCardsFromNetwork$10.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$11 implements Func1 {
    private final long arg$1;

    private LessonsApi$$Lambda$11(long value) {
        this.arg$1 = value;
    }

    private static Func1 get$Lambda(long value) {
        return new LessonsApi$$Lambda$11(value);
    }

    public Object call(Object response) {
        return LessonsApi._lambda$getCardsFromNetwork$10(this.arg$1, (ResponseLessons) response);
    }

    /**
     * Builds a new instance on each call, so every function keeps its own long.
     */
    public static Func1 lambdaFactory$(long value) {
        return new LessonsApi$$Lambda$11(value);
    }
}
