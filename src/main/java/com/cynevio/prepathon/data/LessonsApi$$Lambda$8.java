/*
 * Supplies an RxJava Action0 that calls Counts.incrementPoints() each time it runs.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Counts;

import rx.functions.Action0;

final /* synthetic */ class LessonsApi$$Lambda$8 implements Action0 {
    /**
     * The class holds no state, so one shared instance is created at class load and handed out by
     * every factory call.
     */
    private static final LessonsApi$$Lambda$8 instance = new LessonsApi$$Lambda$8();

    private LessonsApi$$Lambda$8() {
    }

    public static Action0 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call() {
        Counts.incrementPoints();
    }
}
