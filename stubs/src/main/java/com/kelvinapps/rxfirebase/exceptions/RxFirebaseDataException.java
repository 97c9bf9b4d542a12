// Stand-in for RxFirebase (kelvinapps, not served): a database error carried through an Rx stream.
package com.kelvinapps.rxfirebase.exceptions;

import com.google.firebase.database.DatabaseError;

public class RxFirebaseDataException extends Exception {

    private final DatabaseError error;

    public RxFirebaseDataException(DatabaseError error) {
        super(error.getMessage());
        this.error = error;
    }

    public DatabaseError getError() {
        return error;
    }
}
