/*
 * Wraps two longs as an RxJava Action0 that takes no input and runs
 * LessonsApi._lambda$setQuestionReadEnded$22 with them.
 */
package com.cynevio.prepathon.data;

import rx.functions.Action0;

final /* synthetic */ class LessonsApi$$Lambda$23 implements Action0 {
    private final long arg$1;
    private final long arg$2;

    private LessonsApi$$Lambda$23(long first, long second) {
        this.arg$1 = first;
        this.arg$2 = second;
    }

    private static Action0 get$Lambda(long first, long second) {
        return new LessonsApi$$Lambda$23(first, second);
    }

    /**
     * Passes the values in constructor order. Both are longs, so a swapped order would compile
     * without error but pass the wrong values.
     */
    public void call() {
        LessonsApi._lambda$setQuestionReadEnded$22(this.arg$1, this.arg$2);
    }

    public static Action0 lambdaFactory$(long first, long second) {
        return new LessonsApi$$Lambda$23(first, second);
    }
}
