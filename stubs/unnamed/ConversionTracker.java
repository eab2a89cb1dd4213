package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the AdWords conversion tracking SDK's conversion reporter (Google's
 * googleadservices-conversion library), which Maven Central does not serve. Nothing is sent to an
 * ad service: conversions go to the device log only.
 */
public final class ConversionTracker {
    private ConversionTracker() {
    }

    public static void trackConversion(Context context, String conversionId, String label, String value, String currency, boolean repeatable) {
        Log.d("AdWords", "conversion " + conversionId + " " + label + " " + value + " " + currency);
    }

    public static void trackConversion(Context context, Uri campaign) {
        Log.d("AdWords", "campaign " + campaign);
    }
}
