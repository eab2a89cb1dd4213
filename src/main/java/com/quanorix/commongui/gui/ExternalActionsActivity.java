package com.quanorix.commongui.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppContext;
import unnamed.CommandBus;
import unnamed.ExtendedEventTypes;

/**
 * This activity is used to catch actions from outside app
 */
public class ExternalActionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.attach(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleViewIntent(intent);
        super.onNewIntent(intent);
        finish();
    }

    /**
     * Handle intent with the VIEW action by dispatching its URI.
     */
    private void handleViewIntent(Intent intent) {
        if (null != intent && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                CommandBus.dispatch(ExtendedEventTypes.viewUri, uri);

                // clear the handled data from the intent
                setIntent(getIntent().setData(null));
            }
        }
    }
}
