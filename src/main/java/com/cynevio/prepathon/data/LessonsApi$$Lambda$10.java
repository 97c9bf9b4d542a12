/*
 * Adapts LessonsApi._lambda$getCards$9 to RxJava's Func1: call casts the incoming object to
 * ResponseLessons and returns that method's result.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$10 implements Func1 {
    private static final LessonsApi$$Lambda$10 instance;

    static {
        instance = new LessonsApi$$Lambda$10();
    }

    private LessonsApi$$Lambda$10() {
    }

    public Object call(Object response) {
        return LessonsApi._lambda$getCards$9((ResponseLessons) response);
    }

    /**
     * Hands out the one shared instance; a non-ResponseLessons argument to call fails with
     * ClassCastException.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }
}
