/*
 * Binds an int and a List into an RxJava Func1 that applies the static
 * LessonsApi._lambda$markQuestionAnswered$30 to each UserQuestion.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.UserQuestion;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$32 implements Func1 {
    private final int arg$1;
    private final List arg$2;

    /**
     * Keeps the List reference as given, without copying. Changes made through any other reference
     * to it are visible when call runs.
     */
    private LessonsApi$$Lambda$32(int first, List list) {
        this.arg$1 = first;
        this.arg$2 = list;
    }

    private static Func1 get$Lambda(int first, List list) {
        return new LessonsApi$$Lambda$32(first, list);
    }

    public Object call(Object userQuestion) {
        return LessonsApi._lambda$markQuestionAnswered$30(this.arg$1, this.arg$2, (UserQuestion) userQuestion);
    }

    public static Func1 lambdaFactory$(int first, List list) {
        return new LessonsApi$$Lambda$32(first, list);
    }
}
