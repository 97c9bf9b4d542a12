/*
 * Binds a LessonsApi object and a Question into an RxJava Func1. Each UserQuestion passed to call
 * goes, with that Question, to the instance method _lambda$markQuestionAnswered$31.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$33 implements Func1 {
    private final LessonsApi arg$1;
    private final Question arg$2;

    private LessonsApi$$Lambda$33(LessonsApi lessonsApi, Question question) {
        this.arg$1 = lessonsApi;
        this.arg$2 = question;
    }

    private static Func1 get$Lambda(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$33(lessonsApi, question);
    }

    /**
     * Returns what the instance method returns; the UserQuestion cast fails for any other argument
     * type.
     */
    public Object call(Object userQuestion) {
        return this.arg$1._lambda$markQuestionAnswered$31(this.arg$2, (UserQuestion) userQuestion);
    }

    public static Func1 lambdaFactory$(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$33(lessonsApi, question);
    }
}
