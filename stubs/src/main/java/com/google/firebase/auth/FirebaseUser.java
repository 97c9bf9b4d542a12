// Stand-in for Firebase Auth (not served): the signed-in (anonymous) user.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return true;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + "}";
    }
}
