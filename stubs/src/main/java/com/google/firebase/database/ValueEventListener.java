// Stand-in for Firebase Realtime Database (not served): told of the whole value under a query whenever it changes.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
