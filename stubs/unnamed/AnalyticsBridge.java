package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, FirebaseAnalytics),
 * which Maven Central does not serve. Nothing is uploaded: screens, events and user properties go
 * to the device log only.
 */
public class AnalyticsBridge {
    private static final String TAG = "Analytics";

    public static AnalyticsBridge create(Context context) {
        return new AnalyticsBridge();
    }

    public void trackPage(Activity activity, String screenName, String screenClassOverride) {
        Log.d(TAG, "screen " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setProperty(String name, String value) {
        Log.d(TAG, "property " + name + "=" + value);
    }
}
