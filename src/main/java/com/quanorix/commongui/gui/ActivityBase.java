/*
 * Base activity that leaves the command bus when destroyed, so any subclass that registers itself
 * on the bus is unregistered before the activity goes away.
 */
package com.quanorix.commongui.gui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import unnamed.ClickReceiver;
import unnamed.CommandBus;

/**
 * Base class for activities.
 */
public abstract class ActivityBase extends FragmentActivity implements ClickReceiver {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        CommandBus.unregisterHandler(this);

        super.onDestroy();
    }
}
