/*
 * Binds an int and a long into an RxJava Func1 that applies the static
 * LessonsApi._lambda$markQuestionAnswered$28 to each UserQuestion.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$30 implements Func1 {
    private final int arg$1;
    private final long arg$2;

    private LessonsApi$$Lambda$30(int first, long second) {
        this.arg$1 = first;
        this.arg$2 = second;
    }

    private static Func1 get$Lambda(int first, long second) {
        return new LessonsApi$$Lambda$30(first, second);
    }

    /**
     * Passes the int, then the long, then the argument cast to UserQuestion, and returns the
     * method's result unchanged.
     */
    public Object call(Object userQuestion) {
        return LessonsApi._lambda$markQuestionAnswered$28(this.arg$1, this.arg$2, (UserQuestion) userQuestion);
    }

    public static Func1 lambdaFactory$(int first, long second) {
        return new LessonsApi$$Lambda$30(first, second);
    }
}
