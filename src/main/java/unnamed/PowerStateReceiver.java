package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listens to the charger being plugged in (a trigger for the scans that run while charging, see
 * {@link ChargingScanScheduler}) and out (which stops them).
 */
public class PowerStateReceiver implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if (Intent.ACTION_POWER_CONNECTED.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.emptyEvent21);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.emptyEvent22);
        }
    }
}
