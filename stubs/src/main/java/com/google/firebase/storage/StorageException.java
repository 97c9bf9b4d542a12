// Stand-in for Firebase Storage (not served): the error a storage task fails with.
package com.google.firebase.storage;

public class StorageException extends Exception {

    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    public StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
