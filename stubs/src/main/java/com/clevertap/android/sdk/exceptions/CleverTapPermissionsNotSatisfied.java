// Stand-in for the CleverTap SDK (old API, not served): a permission the SDK needs is not granted.
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
