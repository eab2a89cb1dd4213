/*
 * Reports a restriction while ADB debugging is enabled, and while started keeps a setting observer
 * raising the ADB-changed key. Stop unregisters and nulls it, so stopping before start or twice
 * has no effect.
 */
package unnamed;

import android.database.ContentObserver;

public class SyncWatchModule extends FeatureModule {

    private ContentObserver observer;

    public SyncWatchModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_DEBUG_MODE_ACTIVE);
    }

    @Override
    protected Restriction computeRestriction() {
        boolean restricted = SystemSettings.isAdbEnabled();
        return new FixedRestriction(restricted);
    }

    @Override
    public void start() {
        observer = SystemSettings.registerSettingObserver(2, ServerSettings.ADB_CHANGED);
    }

    @Override
    public void stop() {
        if (observer != null) {
            SystemSettings.unregisterSettingObserver(observer);
            observer = null;
        }

    }
}
