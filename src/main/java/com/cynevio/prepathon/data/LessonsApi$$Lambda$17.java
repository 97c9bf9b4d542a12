/*
 * Adapts LessonsApi._lambda$getQuestionsForCategory$16 to RxJava's Func1: call casts its argument
 * to ResponseLessons and returns the method's result.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$17 implements Func1 {
    private static final LessonsApi$$Lambda$17 instance;

    static {
        instance = new LessonsApi$$Lambda$17();
    }

    private LessonsApi$$Lambda$17() {
    }

    public Object call(Object response) {
        return LessonsApi._lambda$getQuestionsForCategory$16((ResponseLessons) response);
    }

    /**
     * Returns the shared instance from the static initializer; no per-call state exists.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }
}
