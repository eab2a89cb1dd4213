package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Google Play services' AppMeasurement (com.google.android.gms:play-services-measurement),
 * which Maven Central does not serve. Nothing is uploaded: events go to the device log only.
 */
public class AppMeasurement {
    private static final AppMeasurement INSTANCE = new AppMeasurement();

    public static AppMeasurement getInstance(Context context) {
        return INSTANCE;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        Log.d("AppMeasurement", origin + " " + name + " " + params);
    }
}
