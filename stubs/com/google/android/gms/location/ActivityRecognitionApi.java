package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' ActivityRecognitionApi (com.google.android.gms:play-services-location),
 * which Maven Central does not serve. There is no recognition service here, so no update is ever
 * sent to the PendingIntent; a result reaches the app only when an intent carrying an
 * ActivityRecognitionResult is broadcast to it.
 */
public final class ActivityRecognitionApi {

    ActivityRecognitionApi() {
    }

    public void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent callbackIntent) {
    }

    public void removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
    }
}
