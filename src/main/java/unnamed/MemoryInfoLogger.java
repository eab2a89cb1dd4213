/*
 * Logs the app's Java heap figures and the system's memory figures, in megabytes, on start, on
 * each reset and whenever a trim-memory event arrives.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Logging controller which outputs memory information for the app.
 */
public class MemoryInfoLogger extends AbstractHandlerOwner {

    /**
     * Created in onStart and refilled on each log call, so logMemoryInfo must not run before
     * onStart.
     */
    private MemoryInfo memoryInfo;

    @Override
    public void onStart() {
        super.onStart();
        memoryInfo = new MemoryInfo();
        logMemoryInfo();
    }

    @Override
    public void onReset() {
        super.onReset();
        logMemoryInfo();
    }

    @Override
    protected Class<? extends DebugMonitorBase> getEventType() {
        return MemoryMonitor.class;
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${402}")
    public void onTrimMemory(int level) {
        // The trim level is logged as its raw number, followed by a full memory line.
        log("TM:", level);
        logMemoryInfo();
    }

    private void logMemoryInfo() {
        getActivityManager().getMemoryInfo(memoryInfo);
        String free = formatBytes(Runtime.getRuntime().freeMemory());
        // Allocated heap is total minus free: 64 MB total with 20 MB free logs 44.0.
        String allocated = formatBytes(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        String max = formatBytes(Runtime.getRuntime().maxMemory());
        String threshold = formatBytes(memoryInfo.threshold);
        String available = formatBytes(memoryInfo.availMem);
        String total = formatTotalMemory(memoryInfo);
        // Three heap values (free, allocated, max), then a "-" separator, then the system
        // threshold, available memory and total memory.
        log("HI:", free/*F*/, allocated/*A*/, max/*M*/, "-", threshold/*T*/, available/*AV*/, total/*TO*/);
    }

    private String formatTotalMemory(MemoryInfo memoryInfo) {
        String result;
        // totalMem exists only from API 16, so older devices log "N/A".
        if (DeviceInfo.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            result = getTotalMemoryText(memoryInfo);
        } else {
            result = "N/A";
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private String getTotalMemoryText(MemoryInfo memoryInfo) {
        return formatBytes(memoryInfo.totalMem);
    }

    private ActivityManager getActivityManager() {
        return (ActivityManager) ComponentLocator.getApplication().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Converts bytes to MB with one decimal: 52428800 gives 50.0. String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    private static String formatBytes(long bytes) {
        return String.format("%.1f", (float) bytes / 1024 / 1024 );
    }
}
