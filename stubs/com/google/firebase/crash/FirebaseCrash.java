package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase Crash Reporting's FirebaseCrash (com.google.firebase:firebase-crash), which
 * Maven Central does not serve. Nothing is uploaded: log lines and reports go to the device log
 * only.
 */
public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
