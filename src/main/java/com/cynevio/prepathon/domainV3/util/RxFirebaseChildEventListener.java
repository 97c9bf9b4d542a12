/*
 * Wraps a Firebase Query's child listener in an RxJava Observable so that each child added,
 * changed, removed or moved callback becomes one RxFirebaseChildEvent. Each event carries the
 * snapshot's key, the snapshot itself and, except for removals, the previous sibling's name. The
 * listener is attached only when someone subscribes, and unsubscribing detaches it from the query
 * through the emitter's cancellation hook. A cancelled query ends the stream with an error rather
 * than completing it.
 */
package com.cynevio.prepathon.domainV3.util;

import android.support.annotation.NonNull;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.kelvinapps.rxfirebase.RxFirebaseChildEvent;
import com.kelvinapps.rxfirebase.exceptions.RxFirebaseDataException;

import rx.AsyncEmitter;
import rx.Observable;

import timber.log.Timber;

public class RxFirebaseChildEventListener {


  @NonNull public static Observable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvent(@NonNull final Query query){

    // This block runs once per subscription, so each subscriber gets its own listener on the
    // query. DROP mode discards events that arrive while the downstream has requested none, so a
    // slow consumer loses child events instead of buffering them.
    return Observable.<RxFirebaseChildEvent<DataSnapshot>>fromAsync(rxFirebaseChildEventAsyncEmitter -> {

      final ChildEventListener listener = query.addChildEventListener(new ChildEventListener() {
        @Override public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
          rxFirebaseChildEventAsyncEmitter.onNext(
              new RxFirebaseChildEvent<DataSnapshot>(dataSnapshot.getKey(), dataSnapshot, previousChildName,
                  RxFirebaseChildEvent.EventType.ADDED));
        }

        @Override public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
          rxFirebaseChildEventAsyncEmitter.onNext(
              new RxFirebaseChildEvent<DataSnapshot>(dataSnapshot.getKey(), dataSnapshot, previousChildName,
                  RxFirebaseChildEvent.EventType.CHANGED));
        }

        @Override public void onChildRemoved(DataSnapshot dataSnapshot) {
          rxFirebaseChildEventAsyncEmitter.onNext(
              new RxFirebaseChildEvent<DataSnapshot>(dataSnapshot.getKey(), dataSnapshot,
                  RxFirebaseChildEvent.EventType.REMOVED));
        }

        @Override public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
          rxFirebaseChildEventAsyncEmitter.onNext(
              new RxFirebaseChildEvent<DataSnapshot>(dataSnapshot.getKey(), dataSnapshot, previousChildName,
                  RxFirebaseChildEvent.EventType.MOVED));
        }

        @Override public void onCancelled(DatabaseError databaseError) {
          // onError terminates the stream, so the subscriber receives no further child events
          // after a cancellation.
          rxFirebaseChildEventAsyncEmitter.onError(new RxFirebaseDataException(databaseError));
        }
      });

      // Removing this exact listener instance on unsubscribe is what detaches it from the query.
      // Without it, Firebase would keep delivering updates to a listener whose subscriber is gone.
      rxFirebaseChildEventAsyncEmitter.setCancellation(
          () -> {
            Timber.d("cancel : called ");
            query.removeEventListener(listener);
          });

    }, AsyncEmitter.BackpressureMode.DROP);

  }
}
