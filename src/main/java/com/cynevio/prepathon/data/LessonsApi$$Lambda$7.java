/*
 * Wraps an EntityUsercard in an RxJava Action0, so that when the action runs, the static
 * LessonsApi._lambda$saveUserLesson$7 is called with the captured card.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.EntityUsercard;

import rx.functions.Action0;

final /* synthetic */ class LessonsApi$$Lambda$7 implements Action0 {
    private final EntityUsercard arg$1;

    private LessonsApi$$Lambda$7(EntityUsercard entityUsercard) {
        this.arg$1 = entityUsercard;
    }

    private static Action0 get$Lambda(EntityUsercard entityUsercard) {
        return new LessonsApi$$Lambda$7(entityUsercard);
    }

    public static Action0 lambdaFactory$(EntityUsercard entityUsercard) {
        return new LessonsApi$$Lambda$7(entityUsercard);
    }

    @Override
    public void call() {
        LessonsApi._lambda$saveUserLesson$7(this.arg$1);
    }
}
