/*
 * Adapts LessonsApi._lambda$getQuestions$12 to RxJava's Func1: call casts its argument to
 * ResponseLessons and returns the method's result.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$13 implements Func1 {
    private static final LessonsApi$$Lambda$13 instance;

    static {
        instance = new LessonsApi$$Lambda$13();
    }

    private LessonsApi$$Lambda$13() {
    }

    public Object call(Object response) {
        return LessonsApi._lambda$getQuestions$12((ResponseLessons) response);
    }

    /**
     * Returns the instance made once in the static initializer, so every caller shares one
     * stateless object.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }
}
