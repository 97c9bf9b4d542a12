/*
 * Adapts LessonsApi._lambda$getLessonsOfTopic$0 to RxJava's Func1: call casts its argument to
 * ResponseLessons and returns that method's result unchanged.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$1 implements Func1 {
    private static final LessonsApi$$Lambda$1 instance;

    static {
        instance = new LessonsApi$$Lambda$1();
    }

    private LessonsApi$$Lambda$1() {
    }

    public Object call(Object response) {
        return LessonsApi._lambda$getLessonsOfTopic$0((ResponseLessons) response);
    }

    /**
     * Always returns the single instance built in the static initializer, since it captures no
     * values.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }
}
