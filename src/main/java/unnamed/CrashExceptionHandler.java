/*
 * Uncaught-exception handler that logs the throwable, tries to report it through FirebaseCrash,
 * and then passes it on to the handler it replaced.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final FirebaseCrash crash;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashExceptionHandler(final Thread.UncaughtExceptionHandler defaultHandler, final FirebaseCrash crash) {
        this.crash = crash;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable t) {
        Log.e("UncaughtException", "", t);
        // Reporting is wrapped twice so a failure inside reporting is only logged and cannot stop
        // the chain.
        try {
            try {
                FirebaseCrash.report(t);
            } catch (ReportException ex) {
                Log.v("UncaughtException", ex.getMessage());
            }
        } catch (Exception ex2) {
            Log.e("UncaughtException", "Ouch!  My own exception handler threw an exception.", ex2);
        }
        // Runs even when reporting failed, so the earlier handler still gets the crash; a null
        // earlier handler is skipped.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, t);
        }
    }
}
