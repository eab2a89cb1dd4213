/*
 * Wraps Google Play services activity recognition behind a start/stop pair and forwards each
 * result, converted to ActivityRecognitionResult2, to a single ActivityUpdateListener.
 * startUpdates connects a GoogleApiClient that is built on first use. Once the client is
 * connected, requestUpdates registers a broadcast receiver and asks the API to deliver results to
 * a broadcast PendingIntent, and the receiver passes them back to onActivityRecognized.
 * stopUpdates removes the request, disconnects and unregisters the receiver. The flags
 * connectPending, updatesRequested and receiverRegistered carry state between these calls and the
 * connection callback.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.quanorix.ems.androidapi.activityrecognition.ActivityRecognizedReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of activity recognition.
 *
 */
public class ActivityRecognitionManager implements ActivityRecognizedReceiver.ActivityRecognizedListener {
    private Context context;
    private ActivityUpdateListener listener;
    private GoogleApiClient apiClient;
    private PendingIntent pendingIntent;
    /**
     * Runs when the asynchronous connect started by startUpdates completes.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            // If stopUpdates ran while the client was still connecting, it cleared connectPending,
            // so the new connection is dropped instead of requesting updates.
            if (connectPending) {
                requestUpdates();
            } else {
                apiClient.disconnect();
                apiClient = null;
            }
        }

        @Override
        public void onConnectionSuspended(int reason) {  }
    };
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    };
    /**
     * Receives the broadcasts sent through getPendingIntent and calls back onActivityRecognized.
     */
    private ActivityRecognizedReceiver receiver = new ActivityRecognizedReceiver(this);
    private boolean receiverRegistered = false;
    private boolean updatesRequested = false;
    private boolean connectPending = false;
    /**
     * The detection interval passed to requestActivityUpdates, which takes milliseconds.
     */
    private long updatesInterval;

    public ActivityRecognitionManager(long updatesInterval) {
        this.updatesInterval = updatesInterval;
        this.context = AppContext.get();
    }

    @Override
    public void onActivityRecognized(ActivityRecognitionResult result) {
        // Results can still arrive after stopUpdates; because the listener is cleared, they are
        // dropped here.
        if (listener != null) {
            listener.onActivityUpdate(toActivityRecognitionResult(result));
        }
    }

    /**
     * Registers for activity updates
     */
    public void startUpdates(ActivityUpdateListener activityRecognizedListener) {
        this.listener = activityRecognizedListener;

        // Without Play services nothing is requested and isUpdating stays false, although the
        // listener is still stored.
        if (isPlayServicesAvailable()) {
            if (getApiClient().isConnected()) {
                requestUpdates();
            } else {
                // If isConnected() does not pass, the request is deferred until onConnected sees
                // connectPending.
                this.connectPending = true;
                getApiClient().connect();
            }
        }
    }

    /**
     * Unregisters from activity updates
     */
    public void stopUpdates() {
        // The listener is cleared first so that a broadcast delivered before the receiver is
        // unregistered is ignored.
        listener = null;
        updatesRequested = false;

        // The removal must use the same PendingIntent as the request, which getPendingIntent
        // ensures by caching it.
        if (apiClient != null && apiClient.isConnected()) {
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(apiClient, getPendingIntent());
            apiClient.disconnect();
            apiClient = null;
            unregisterReceiver();
        } else {
            // The client is not connected yet, so clearing the flag makes onConnected disconnect
            // instead of requesting updates.
            this.connectPending = false;
        }
    }

    /**
     * True if registered for updates
     */
    public boolean isUpdating() {
        return updatesRequested;
    }

    /**
     * True if the implementation provided by the manager can be used
     */
    public boolean isPlayServicesAvailable() {
        PlayServicesAvailability availabilityApi = PlayServicesAvailability.getInstance();
        return availabilityApi.checkAvailability(this.context) == ConnectionResult.SUCCESS;
    }

    private void requestUpdates() {
        // Needs a connected apiClient; it is called from startUpdates only after isConnected
        // succeeds, and from onConnected.
        updatesRequested = true;
        // The receiver is registered before updates are requested so that the first broadcast is
        // not missed.
        registerReceiver();
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient, updatesInterval, getPendingIntent());
    }

    private void registerReceiver() {
        // The flag prevents a second registration. It also lets unregisterReceiver skip a receiver
        // that was never registered, which Android would reject with an IllegalArgumentException.
        if (!receiverRegistered) {
            receiverRegistered = true;
            context.registerReceiver(receiver, new IntentFilter("com.quanorix.ems2.androidapi.activityrecognition.ACTIVITY_RECOGNIZED_ACTION"));
        }
    }

    private void unregisterReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }

    private PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            // The action must equal the one in registerReceiver's IntentFilter, or results never
            // reach the receiver.
            Intent activityRecognizedIntent = new Intent("com.quanorix.ems2.androidapi.activityrecognition.ACTIVITY_RECOGNIZED_ACTION");
            // Request code 0 with FLAG_UPDATE_CURRENT returns the same broadcast PendingIntent for
            // this intent each time, and the result is also cached in the field.
            pendingIntent = PendingIntent.getBroadcast(context, 0, activityRecognizedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    private GoogleApiClient getApiClient() {
        if (apiClient == null) {
            // The client is built once and reused until stopUpdates or onConnected sets apiClient
            // to null; the next call then builds a new one.
            apiClient = new GoogleApiClient.Builder(this.context)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();
        }
        return apiClient;
    }

    private ActivityRecognitionResult2 toActivityRecognitionResult(ActivityRecognitionResult result) {
        List<DetectedActivity2> detectedActivities = new ArrayList<DetectedActivity2>();
        // Keeps the API's order of probable activities, each with its confidence.
        for (DetectedActivity detectedActivity : result.getProbableActivities()) {
            detectedActivities.add(convertActivity(detectedActivity));
        }
        return new ActivityRecognitionResult2(detectedActivities, result.getTime());
    }

    private DetectedActivity2 convertActivity(DetectedActivity activity) {
        return new DetectedActivity2(convertActivityType(activity.getType()), activity.getConfidence());
    }

    /**
     * Types not listed here, such as WALKING, RUNNING or UNKNOWN, map to ActivityType.UNKNOWN.
     */
    private ActivityType convertActivityType(int type) {
        ActivityType result;
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                result = ActivityType.IN_VEHIClE;
                break;
            case DetectedActivity.ON_BICYCLE:
                result = ActivityType.ON_BICYCLE;
                break;
            case DetectedActivity.ON_FOOT:
                result = ActivityType.ON_FOOT;
                break;
            case DetectedActivity.STILL:
                result = ActivityType.STILL;
                break;
            case DetectedActivity.TILTING:
                result = ActivityType.TILTING;
                break;
            default:
                result = ActivityType.UNKNOWN;
                break;
        }
        return result;
    }

    public static interface ActivityUpdateListener {
        public void onActivityUpdate(ActivityRecognitionResult2 result);
    }
}
