/*
 * Binds a LessonsApi instance and a Question into an RxJava Func1. Each call casts its input to
 * UserQuestion and hands it, with the Question, to that instance's
 * _lambda$markMatchColumnQuestionAnswered$33, returning what that method returns.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$35 implements Func1 {
    private final LessonsApi arg$1;
    private final Question arg$2;

    private LessonsApi$$Lambda$35(LessonsApi lessonsApi, Question question) {
        this.arg$1 = lessonsApi;
        this.arg$2 = question;
    }

    private static Func1 get$Lambda(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$35(lessonsApi, question);
    }

    public static Func1 lambdaFactory$(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$35(lessonsApi, question);
    }

    @Override
    public Object call(Object input) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // UserQuestion.
        return this.arg$1._lambda$markMatchColumnQuestionAnswered$33(this.arg$2, (UserQuestion) input);
    }
}
