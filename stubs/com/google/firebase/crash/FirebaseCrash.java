package com.google.firebase.crash;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Crash Reporting's FirebaseCrash (com.google.firebase:firebase-crash), which
 * Maven Central does not serve. Nothing is uploaded: log lines go to the device log, and each
 * reported throwable is kept, in the order reported, as the crash service would receive it.
 */
public class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";
    private static final List<Throwable> reports = new CopyOnWriteArrayList<>();

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
        reports.add(throwable);
    }

    /** The throwables reported so far, oldest first. */
    public static List<Throwable> reports() {
        return reports;
    }
}
