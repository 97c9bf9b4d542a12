// Stand-in for Firebase Realtime Database (not served): a misuse of the database API (bad path, value that can't be stored).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
