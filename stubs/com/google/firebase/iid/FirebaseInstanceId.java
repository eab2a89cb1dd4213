package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which Maven
 * Central does not serve. Only the members the app calls. There is no Firebase service here, so no
 * push token is ever issued: getToken answers null, as Firebase does while it has no token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
