/*
 * Wraps an array of longs as an RxJava Action0 whose call runs
 * LessonsApi._lambda$deleteQuestionTimeTuple$26 with it.
 */
package com.cynevio.prepathon.data;

import rx.functions.Action0;

final /* synthetic */ class LessonsApi$$Lambda$28 implements Action0 {
    private final long[] arg$1;

    /**
     * Stores the array reference itself, so the action reads the array's contents as they are when
     * it runs.
     */
    private LessonsApi$$Lambda$28(long[] values) {
        this.arg$1 = values;
    }

    private static Action0 get$Lambda(long[] values) {
        return new LessonsApi$$Lambda$28(values);
    }

    public void call() {
        LessonsApi._lambda$deleteQuestionTimeTuple$26(this.arg$1);
    }

    public static Action0 lambdaFactory$(long[] values) {
        return new LessonsApi$$Lambda$28(values);
    }
}
