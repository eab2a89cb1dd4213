/*
 * Reports a restriction while data roaming is on, and counts as supported only when the third
 * feature flag is set. While started it holds a setting observer raising the data-roaming-changed
 * key and a service-state listener. Each is created only when absent, so repeated starts add
 * nothing.
 */
package unnamed;

import android.database.ContentObserver;

/**
 * Data roaming status.
 */
public class SettingsWatchModule extends FeatureModule {

    private ContentObserver observer;

    private ServiceStateListener task;

    public SettingsWatchModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_DATA_ROAMING_ACTIVE);
    }

    @Override
    protected Restriction computeRestriction() {
        TelephonyInfo info = Components.getComponent(TelephonyInfo.class);
        boolean restricted = info.isDataRoaming();

        return new FixedRestriction(restricted);
    }

    @Override
    public boolean isSupported() {
        return FeatureFlags2.isThirdFlagSet();
    }

    @Override
    public void start() {
        // Observer and listener are checked separately, so a start after a partial setup creates
        // only the missing one.
        if (observer == null) {
            observer = SystemSettings.registerSettingObserver(3, ServerSettings.DATA_ROAMING_CHANGED);
        }
        if (task == null) {
            task = new ServiceStateListener();
            task.startListening();

        }
    }

    @Override
    public void stop() {
        // Both are released and nulled, so stop is harmless before start or when repeated, and a
        // later start recreates them.
        if (observer != null) {
            SystemSettings.unregisterSettingObserver(observer);
            observer = null;
        }

        if (task != null) {
            task.stopListening();
            task = null;
        }
    }
}
