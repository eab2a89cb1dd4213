package com.amazon.device.messaging;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Amazon Device Messaging's ADM (the ADM library that Amazon devices provide), which
 * Maven Central does not serve. There is no ADM service here: a registration is asked for, but no
 * registration id ever comes back.
 */
public class ADM {

    public ADM(Context context) {
    }

    public void startRegister() {
        Log.i("ADM", "No Amazon Device Messaging service on this device; no registration id will come");
    }
}
