/*
 * Turns a captured int and String into an RxJava Func1: given a UserQuestion, it passes all three
 * to the static LessonsApi._lambda$markQuestionAnswered$32 and returns that result.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$34 implements Func1 {
    private final int arg$1;
    private final String arg$2;

    private LessonsApi$$Lambda$34(int i, String value) {
        this.arg$1 = i;
        this.arg$2 = value;
    }

    private static Func1 get$Lambda(int i, String value) {
        return new LessonsApi$$Lambda$34(i, value);
    }

    /**
     * Builds a new instance on every call, so each function object keeps its own int and String.
     */
    public static Func1 lambdaFactory$(int i, String value) {
        return new LessonsApi$$Lambda$34(i, value);
    }

    @Override
    public Object call(Object input) {
        return LessonsApi._lambda$markQuestionAnswered$32(this.arg$1, this.arg$2, (UserQuestion) input);
    }
}
