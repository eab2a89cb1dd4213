/*
 * Full-screen activity shown over the lock screen with a single button. Presses of the button are
 * only sent on the command bus, and the activity closes when a finish command reaches the bus
 * handler it registers in onCreate.
 */
package com.quanorix.commongui.gui;

import com.quanorix.ems.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quanorix.commontools.core.commands.Handler;

import unnamed.AppContext;
import unnamed.ApplicationInfo2;
import unnamed.ClickReceiver;
import unnamed.CommandBus;
import unnamed.EventTypes;
import unnamed.Settings2;

@SuppressWarnings("unused")
public class LockSupportActivity extends ActivityBase implements ClickReceiver, View.OnClickListener {

    /**
     * Called when the activity is first created.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.attach(this);

        // The window is fullscreen, shown above the keyguard, may extend past the screen bounds,
        // and is told of touches outside it.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(flags);
        setContentView(R.layout.lockScreen);
        // The system error window type places this above ordinary application windows.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);

        // Phones are locked to portrait; tablets keep the default orientation.
        if (!ApplicationInfo2.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findViewById(R.id.lockButton).setOnClickListener(this);
        // Registered after the button is wired; ActivityBase unregisters it in onDestroy.
        CommandBus.registerHandler(this);
    }

    @Handler(declaredIn = Settings2.class, key = "${748}")
    public void onFinishCommand() {
        finish();
        // finish without an exit animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens locally on a click; whatever reacts to the lock press listens on the
        // bus.
        CommandBus.dispatch(EventTypes.lockPressed);
    }
}
