// Stand-in for RxFirebase (kelvinapps, not served): feeds the outcome of a Play services Task to an Rx subscriber.
package com.kelvinapps.rxfirebase;

import com.google.android.gms.tasks.Task;

import rx.Subscriber;

public final class RxHandler {

    private RxHandler() {
    }

    /** The task's result becomes onNext then onCompleted; its failure becomes onError. */
    public static <T> void assignOnTask(Subscriber<? super T> subscriber, Task<T> task) {
        task.addOnSuccessListener(result -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
        task.addOnFailureListener(e -> {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        });
    }
}
