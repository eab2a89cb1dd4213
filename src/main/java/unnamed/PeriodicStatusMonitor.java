/*
 * Publishes whether DeviceInfo reports the device enabled, and on each periodic event starts a
 * repeating check that sends PERIODIC_STATUS_CLEARED and stops itself once the device reports
 * enabled.
 */
package unnamed;

import android.text.format.DateUtils;

import com.quanorix.commontools.core.commands.Handler;

public class PeriodicStatusMonitor extends AbstractHandlerOwner {

    private RepeatingTask monitor;

    @Override
    public void onStart() {
        super.onStart();
        reportStatus();
    }

    @Override
    public void onReset() {
        super.onReset();
        reportStatus();
    }

    /**
     * Each event replaces any running timer, so only one check runs at a time.
     */
    @Handler(declaredIn = ActivationScreens.class, key = "${390}")
    private void onPeriodicEvent() {
        restartTimer();
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${268}")
    private boolean isStatusActive() {
        return checkEnabled();
    }

    private void reportStatus() {
        EventDispatcher.postEvent(ActivationScreens.PERIODIC_STATUS_CHANGED, checkEnabled());
    }

    private boolean checkEnabled() {
        return AppContext.getComponent(DeviceInfo.class).isEnabled();
    }

    private void reportStatusCleared() {
        EventDispatcher.sendEvent(ActivationScreens.PERIODIC_STATUS_CLEARED);
    }

    private void restartTimer() {
        // The old timer is cancelled before the new one is created, so ticks from the two never
        // overlap.
        stopTimer();
        monitor = createTimer();
        monitor.reschedule();
    }

    private void stopTimer() {
        if (monitor != null) {
            monitor.cancel();
        }
    }

    private RepeatingTask createTimer() {
        return new RepeatingTask(new Task() {
            @Override
            public void run() {
                // A tick while the device is disabled does nothing and leaves the timer running.
                if (checkEnabled()) {
                    reportStatusCleared();
                    stopTimer();
                }
            }
        }, 500, DateUtils.MINUTE_IN_MILLIS);
    }
}
