/*
 * Launches an external Intent or IntentSender for a result, publishes the outcome on the command
 * bus as an ActivityResult, and finishes. The request code and launch target come from the
 * starting intent's extras. A marker kept in saved instance state shows that the activity was
 * recreated, so the launch described by the original intent is not started a second time.
 */
package com.quanorix.commongui.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import unnamed.ActivityResult;
import unnamed.AppContext;
import unnamed.CommandBus;
import unnamed.ExtendedEventTypes;
import unnamed.Logger;
import unnamed.LogZones;

public class ServiceActivity extends Activity {
    private static final String EXTERNAL_INTENT_REQUEST_CODE = "EXTERNAL_INTENT_REQUEST_CODE";
    private static final String EXTERNAL_INTENT = "EXTERNAL_INTENT";
    private static final String EXTERNAL_INTENT_SENDER = "EXTERNAL_INTENT_SENDER";
    /**
     * The presence of this key in the saved bundle, not its value, marks that state was saved
     * before recreation.
     */
    private static final String SERVICE_KILLED = "SERVICE_KILLED";

    private boolean serviceKilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.attach(this);
        // After recreation the bundle holds the key, so the launch in the still-attached original
        // intent is skipped and the activity only waits for the pending result.
        serviceKilled = savedInstanceState != null ? savedInstanceState.containsKey(SERVICE_KILLED) : false;
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents without a request code, or arriving after recreation, start nothing and do not
        // finish the activity.
        if (intent.hasExtra(EXTERNAL_INTENT_REQUEST_CODE) && !serviceKilled) {
            try {
                // An Intent extra takes precedence when both an Intent and an IntentSender are
                // present.
                if (intent.hasExtra(EXTERNAL_INTENT)) {
                    Intent startForResult = intent.getParcelableExtra(EXTERNAL_INTENT);
                    int requestCode = intent.getIntExtra(EXTERNAL_INTENT_REQUEST_CODE, -1);
                    startActivityForResult(startForResult, requestCode);
                } else if (intent.hasExtra(EXTERNAL_INTENT_SENDER)) {
                    IntentSender sender = intent.getParcelableExtra(EXTERNAL_INTENT_SENDER);
                    int requestCode = intent.getIntExtra(EXTERNAL_INTENT_REQUEST_CODE, -1);
                    // Launched with an empty fill-in intent and no flag changes.
                    startIntentSenderForResult(sender, requestCode, new Intent(), 0, 0, 0);
                }
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, ServiceActivity.class, "${625}", ex);
                // A failed launch is reported as a cancelled result under the same request code,
                // so the bus still gets an answer and the activity finishes.
                onActivityResult(intent.getIntExtra(EXTERNAL_INTENT_REQUEST_CODE, -1), RESULT_CANCELED, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is published on the bus before finishing.
        CommandBus.dispatch(ExtendedEventTypes.serviceResult, new ActivityResult(requestCode, resultCode, data));
        resetAndFinish();
    }

    private void resetAndFinish() {
        // we have dispatched activity result thus we can reset here
        serviceKilled = false;
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set on every save, so any recreation of this activity skips the relaunch in onCreate.
        outState.putBoolean(SERVICE_KILLED, true);
        super.onSaveInstanceState(outState);
    }

}
