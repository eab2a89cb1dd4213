package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the device's battery state from the last battery broadcast.
 */
public class PowerState {

    /**
     * True while the device is plugged into a charger.
     */
    public static boolean isPowerConnected() {
        Intent batteryState = readBatteryState();
        return batteryState != null && batteryState.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * True once the battery is no longer low, so a scan does not drain a nearly empty battery.
     */
    public static boolean isReadyForScan() {
        Intent batteryState = readBatteryState();
        return batteryState != null && !batteryState.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
    }

    /**
     * The sticky battery broadcast, or null when none was sent yet.
     */
    private static Intent readBatteryState() {
        return AppContext.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
