/*
 * Provides an RxJava Action1 that reports each Throwable it receives through
 * AnalyticsApi.logHandledException.
 */
package com.cynevio.prepathon.data;

import rx.functions.Action1;

final /* synthetic */ class LessonsApi$$Lambda$24 implements Action1 {
    private static final LessonsApi$$Lambda$24 instance;

    static {
        instance = new LessonsApi$$Lambda$24();
    }

    private LessonsApi$$Lambda$24() {
    }

    public void call(Object throwable) {
        AnalyticsApi.logHandledException((Throwable) throwable);
    }

    /**
     * Returns the single shared instance, because the action holds no state.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }
}
