// Stand-in for Firebase Realtime Database (not served): why an operation or listener failed.
package com.google.firebase.database;

/**
 * Holds an error's code, message and details; fromException turns a Throwable into UNKNOWN_ERROR
 * with its toString as the details.
 */
public final class DatabaseError {

    public static final int WRITE_CANCELED = -25;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred", String.valueOf(e));
    }

    static DatabaseError fromCode(int code, String message) {
        return new DatabaseError(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
