/*
 * Wraps an array of longs as an RxJava Action0 whose call runs
 * LessonsApi._lambda$cleanQuestionTimeTuple$25 with it.
 */
package com.cynevio.prepathon.data;

import rx.functions.Action0;

final /* synthetic */ class LessonsApi$$Lambda$27 implements Action0 {
    private final long[] arg$1;

    /**
     * Stores the array reference itself, so the action reads the array's contents as they are when
     * it runs.
     */
    private LessonsApi$$Lambda$27(long[] values) {
        this.arg$1 = values;
    }

    private static Action0 get$Lambda(long[] values) {
        return new LessonsApi$$Lambda$27(values);
    }

    public void call() {
        LessonsApi._lambda$cleanQuestionTimeTuple$25(this.arg$1);
    }

    public static Action0 lambdaFactory$(long[] values) {
        return new LessonsApi$$Lambda$27(values);
    }
}
