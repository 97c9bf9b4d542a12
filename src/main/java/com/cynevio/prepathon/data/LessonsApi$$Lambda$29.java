/*
 * Binds a LessonsApi object and a Question into an RxJava Func1. Each UserQuestion passed to call
 * is handed with that Question to the instance method _lambda$markQuestionAnswered$27, and its
 * result is returned.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Question;
import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$29 implements Func1 {
    private final LessonsApi arg$1;
    private final Question arg$2;

    private LessonsApi$$Lambda$29(LessonsApi lessonsApi, Question question) {
        this.arg$1 = lessonsApi;
        this.arg$2 = question;
    }

    private static Func1 get$Lambda(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$29(lessonsApi, question);
    }

    /**
     * Calls through the stored LessonsApi reference, so a null instance fails here, at call time,
     * rather than when the function is built.
     */
    public Object call(Object userQuestion) {
        return this.arg$1._lambda$markQuestionAnswered$27(this.arg$2, (UserQuestion) userQuestion);
    }

    public static Func1 lambdaFactory$(LessonsApi lessonsApi, Question question) {
        return new LessonsApi$$Lambda$29(lessonsApi, question);
    }
}
