/*
 * Activity that finishes immediately on creation, showing nothing.
 */
package com.quanorix.commongui.gui;

import android.app.Activity;
import android.os.Bundle;

public class WakeUpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
