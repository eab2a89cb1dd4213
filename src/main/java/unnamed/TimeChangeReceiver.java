package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listens to changes of the system clock, time zone and date, and has {@link DateChangeHandler}
 * check whether the day or month changed.
 */
public class TimeChangeReceiver implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if (Intent.ACTION_TIME_CHANGED.equals(className) || Intent.ACTION_TIMEZONE_CHANGED.equals(className)
                || Intent.ACTION_DATE_CHANGED.equals(className)) {
            CommandBus.execute(EventTypes.dateCheckEvent);
        }
    }
}
