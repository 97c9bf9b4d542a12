/*
 * Binds a LessonsApi instance and a Question into an RxJava Func1. Its call casts each input to
 * UserQuestion and returns the result of that instance's _lambda$markQuestionStarted$6 for the
 * Question and the UserQuestion.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$6 implements Func1 {
    /**
     * Holding this reference keeps the LessonsApi object reachable for as long as this function is
     * held, for example by a pending stream.
     */
    private final LessonsApi arg$1;
    private final Question arg$2;

    private LessonsApi$$Lambda$6(LessonsApi lessonsApi, Question question) {
        this.arg$1 = lessonsApi;
        this.arg$2 = question;
    }

    private static Func1 get$Lambda(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$6(lessonsApi, question);
    }

    public static Func1 lambdaFactory$(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$6(lessonsApi, question);
    }

    @Override
    public Object call(Object input) {
        return this.arg$1._lambda$markQuestionStarted$6(this.arg$2, (UserQuestion) input);
    }
}
