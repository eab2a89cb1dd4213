/*
 * Forwards the scheduler wake-up and alarm actions to LocationProviderCommand.onSchedulerWakeUp
 * and ignores other actions.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listens for scheduler wake up and alarm broadcasts.
 */
public class SchedulerWakeHandler implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // Both actions trigger the same call, so wake-ups and alarms are handled the same way.
        if ("com.quanorix.ems2.action.SCHEDULER_WAKE_UP".equals(className)
                || "com.quanorix.ems2.action.SCHEDULER_ALARM".equals(className)) {

            ComponentRegistry.get(LocationProviderCommand.class)
                    .onSchedulerWakeUp();
        }
    }

}
