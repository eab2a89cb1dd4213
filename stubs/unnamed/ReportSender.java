package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Play services logger that uploads Firebase's report bytes for a log source
 * (com.google.android.gms, not served by Maven Central). There is no Play services process here:
 * the reports are dropped, and only their count goes to the device log.
 */
public final class ReportSender {
    private ReportSender() {
    }

    public static void send(Context context, String logSource, List<byte[]> reports, int flags, ReportCallback callback, long timestamp) {
        Log.d("ReportSender", logSource + ": " + (reports == null ? 0 : reports.size()) + " reports not sent, no Play services");
    }
}
