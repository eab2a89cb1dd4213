/*
 * Publishes SCREEN_OFF or SCREEN_ON on the bus for the matching screen broadcast and ignores other
 * actions.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listen to screen on and off events from OS.
 *
 */
public class ScreenStateHandler implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // Comparing from the constant's side means a null className simply matches nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.SCREEN_OFF);
        } else if (Intent.ACTION_SCREEN_ON.equals(className)) {
            CommandBus.execute(ExtendedEventTypes.SCREEN_ON);
        }
    }

}
