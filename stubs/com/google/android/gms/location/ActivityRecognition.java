package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' ActivityRecognition (com.google.android.gms:play-services-location),
 * which Maven Central does not serve: the API to build a GoogleApiClient with and the entry point
 * for activity updates.
 */
public final class ActivityRecognition {
    public static final Api API = new Api("ActivityRecognition.API");

    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();

    private ActivityRecognition() {
    }
}
