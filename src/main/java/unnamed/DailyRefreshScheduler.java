/*
 * Stamps the time of the last settings refresh and fires DAILY_REFRESH_TICK once a day, with the
 * first tick timed one day after the stored time.
 */
package unnamed;

import android.text.format.DateUtils;

/**
 * Controller which holds time of last settings refresh.
 */
public class DailyRefreshScheduler extends AbstractHandlerOwner {

    /**
     * Created once; a non-null value stops onStart from building a second timer.
     */
    private RepeatingTask refreshTimer;

    @Override
    public void onStart() {
        startRefreshTimer();
    }

    private void startRefreshTimer() {
        if (refreshTimer == null) {
            // On a first run the current time is stored, so the first tick comes a full day later.
            if (isRefreshTimeUnset()) {
                Settings3.setValue(SettingKeys.SETTINGS_REFRESH_TIME, currentTime());
            }

            Task onTickAction = new Task() {
                public void run() {
                    Settings3.setValue(SettingKeys.SETTINGS_REFRESH_TIME, ComponentRegistry.getComponent(Clock.class).getCurrentTime());
                    EventDispatcher.postEvent(ActivationScreens.DAILY_REFRESH_TICK);
                }
            };
            // 86400000 ms is one day; each tick stamps the time before posting the event.
            refreshTimer = new RepeatingTask(onTickAction, 86400000);
            refreshTimer.scheduleAfter(computeTimeToNextRefresh());
        }
    }

    private boolean isRefreshTimeUnset() {
        return !Settings3.isSet(SettingKeys.SETTINGS_REFRESH_TIME);
    }

    /**
     * Example: a refresh 18 h ago gives 24 − 18 = 6 h, or 21600000 ms. A stored time in the future
     * is reset to now and returns 0, as does an interval already past, so the tick runs at once.
     * The int cast holds because the result never exceeds one day.
     */
    private int computeTimeToNextRefresh() {
        int timeToNextRefresh = 0;
        long lastRefreshTime = Settings3.getValue(SettingKeys.SETTINGS_REFRESH_TIME);
        long now = currentTime();
        if (lastRefreshTime > now) {
            Settings3.setValue(SettingKeys.SETTINGS_REFRESH_TIME, now);
        } else if (!isIntervalElapsed(lastRefreshTime, now)) {
            timeToNextRefresh = (int) (DateUtils.DAY_IN_MILLIS - (now - lastRefreshTime));
        }

        return timeToNextRefresh;
    }

    private boolean isIntervalElapsed(long lastRefreshTime, long now) {
        return (lastRefreshTime + DateUtils.DAY_IN_MILLIS) < now;
    }

    private long currentTime() {
        return AppContext.getComponent(DeviceInfo.class).getCurrentTime();
    }

}
