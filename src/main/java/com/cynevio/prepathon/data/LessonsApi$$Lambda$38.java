/*
 * Captures one UserQuestion and turns it into an RxJava Func1 over QuestionTimeTuple values. Each
 * tuple is passed, together with the captured UserQuestion, to the static
 * LessonsApi._lambda$null$5, and that result is returned.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.QuestionTimeTuple;
import com.cynevio.prepathon.models.UserQuestion;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$38 implements Func1 {
    /**
     * The same UserQuestion is shared by every call of this function object.
     */
    private final UserQuestion arg$1;

    private LessonsApi$$Lambda$38(UserQuestion userQuestion) {
        this.arg$1 = userQuestion;
    }

    private static Func1 get$Lambda(UserQuestion userQuestion) {
        return new LessonsApi$$Lambda$38(userQuestion);
    }

    public static Func1 lambdaFactory$(UserQuestion userQuestion) {
        return new LessonsApi$$Lambda$38(userQuestion);
    }

    @Override
    public Object call(Object input) {
        return LessonsApi._lambda$null$5(this.arg$1, (QuestionTimeTuple) input);
    }
}
