/*
 * Turns the location-providers-changed broadcast into a LOCATION_PROVIDERS_CHANGED bus event.
 */
package unnamed;

import android.content.Intent;
import android.location.LocationManager;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Broadcast receiver for PROVIDERS_CHANGED event. Fired when the location providers change.
 */
public class LocationProvidersHandler implements BroadcastHandler {

    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // The action is read from the intent itself rather than from the className argument, so
        // the intent must carry an action.
        String action = intent.getAction();
        if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            CommandBus.execute(ExtendedEventTypes.LOCATION_PROVIDERS_CHANGED);
        }


    }
}
