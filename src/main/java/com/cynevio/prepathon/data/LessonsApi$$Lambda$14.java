/*
 * Binds a long and an int as an RxJava Func1. The function applies
 * LessonsApi._lambda$getQuestionsFromNetwork$13 to each ResponseLessons it receives.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.data.model.ResponseLessons;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$14 implements Func1 {
    private final long arg$1;
    private final int arg$2;

    private LessonsApi$$Lambda$14(long first, int second) {
        this.arg$1 = first;
        this.arg$2 = second;
    }

    private static Func1 get$Lambda(long first, int second) {
        return new LessonsApi$$Lambda$14(first, second);
    }

    /**
     * Passes the two bound values first, in constructor order, then the argument cast to
     * ResponseLessons. It returns whatever the LessonsApi method yields.
     */
    public Object call(Object response) {
        return LessonsApi._lambda$getQuestionsFromNetwork$13(this.arg$1, this.arg$2, (ResponseLessons) response);
    }

    public static Func1 lambdaFactory$(long first, int second) {
        return new LessonsApi$$Lambda$14(first, second);
    }
}
