/*
 * Receives broadcasts that may carry a Google Play services activity recognition result, and
 * passes any result it finds to the listener given at construction. Intents without a result are
 * ignored. Exceptions are logged rather than thrown back to the broadcast dispatcher.
 */
package com.quanorix.ems.androidapi.activityrecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

import unnamed.Logger;
import unnamed.LogZones;

public class ActivityRecognizedReceiver extends BroadcastReceiver {

    private ActivityRecognizedListener listener;

    public ActivityRecognizedReceiver(ActivityRecognizedListener activityRecognizedListener) {
        listener = activityRecognizedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Failures while extracting the result, or inside the listener, are caught and logged
        // here, so one bad intent does not crash the receiver.
        try {
            // If the intent contains an update
            if (ActivityRecognitionResult.hasResult(intent)) {
                // Get the update
                ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                // The listener is used as stored by the constructor, with no null check, so it
                // must be supplied.
                listener.onActivityRecognized(result);
            }
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, ActivityRecognizedReceiver.class, new Object[]{"${1112}", e});
        }
    }

    public interface ActivityRecognizedListener {
        void onActivityRecognized(ActivityRecognitionResult result);
    }
}
