/*
 * Wraps an int and a List into an RxJava Func1 that forwards each incoming UserQuestion, along
 * with both captured values, to the static LessonsApi._lambda$markMatchColumnQuestionAnswered$34.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$36 implements Func1 {
    private final int arg$1;
    private final List arg$2;

    private LessonsApi$$Lambda$36(int i, List list) {
        this.arg$1 = i;
        // Stores the list reference itself, so changes made to that list before call runs are seen
        // by the target method.
        this.arg$2 = list;
    }

    private static Func1 get$Lambda(int i, List list) {
        return new LessonsApi$$Lambda$36(i, list);
    }

    public static Func1 lambdaFactory$(int i, List list) {
        return new LessonsApi$$Lambda$36(i, list);
    }

    @Override
    public Object call(Object input) {
        return LessonsApi._lambda$markMatchColumnQuestionAnswered$34(this.arg$1, this.arg$2, (UserQuestion) input);
    }
}
