// Stand-in for RxFirebase (kelvinapps, not served): a Firebase query's values as an Observable.
package com.kelvinapps.rxfirebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.kelvinapps.rxfirebase.exceptions.RxFirebaseDataException;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    /** Emits the query's value now and on each change; unsubscribing removes the listener. */
    public static Observable<DataSnapshot> observeValueEvent(Query query) {
        return Observable.create(subscriber -> {
            ValueEventListener listener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(snapshot);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RxFirebaseDataException(error));
                    }
                }
            });
            subscriber.add(Subscriptions.create(() -> query.removeEventListener(listener)));
        });
    }
}
