/*
 * Packs a LessonsApi instance, an Entity and four long values into an RxJava Func1. Each incoming
 * EntityUsercard is forwarded with all six captured values to that instance's
 * _lambda$markLessonCompleted$8, and its return value becomes the function's output.
 */
package com.cynevio.prepathon.data;

import com.cynevio.prepathon.models.Entity;
import com.cynevio.prepathon.models.EntityUsercard;

import rx.functions.Func1;

final /* synthetic */ class LessonsApi$$Lambda$9 implements Func1 {
    private final LessonsApi arg$1;
    private final Entity arg$2;
    private final long arg$3;
    private final long arg$4;
    private final long arg$5;
    /**
     * The four longs keep the order given to the factory and are passed on in that same order, so
     * swapping arguments at the factory changes their meaning at the target without any compile
     * error.
     */
    private final long arg$6;

    private LessonsApi$$Lambda$9(LessonsApi lessonsApi, Entity entity, long value1, long value2, long value3, long value4) {
        this.arg$1 = lessonsApi;
        this.arg$2 = entity;
        this.arg$3 = value1;
        this.arg$4 = value2;
        this.arg$5 = value3;
        this.arg$6 = value4;
    }

    private static Func1 get$Lambda(LessonsApi lessonsApi, Entity entity, long value1, long value2, long value3, long value4) {
        return new LessonsApi$$Lambda$9(lessonsApi, entity, value1, value2, value3, value4);
    }

    public static Func1 lambdaFactory$(LessonsApi lessonsApi, Entity entity, long value1, long value2, long value3, long value4) {
        return new LessonsApi$$Lambda$9(lessonsApi, entity, value1, value2, value3, value4);
    }

    @Override
    public Object call(Object input) {
        // The cast to EntityUsercard fails with ClassCastException for any other input type.
        return this.arg$1._lambda$markLessonCompleted$8(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (EntityUsercard) input);
    }
}
