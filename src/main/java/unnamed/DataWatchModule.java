/*
 * Reports a restriction when the system allows installs from outside the market. While started it
 * keeps a setting observer that raises the non-market-apps-changed key.
 */
package unnamed;

import android.database.ContentObserver;

public class DataWatchModule extends FeatureModule {

    private ContentObserver observer;

    public DataWatchModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_UNKNOWN_SOURCES_ACTIVE);
    }

    @Override
    protected Restriction computeRestriction() {
        boolean restricted = SystemSettings.isNonMarketInstallAllowed();
        return new FixedRestriction(restricted);
    }

    @Override
    public void start() {
        observer = SystemSettings.registerSettingObserver(1, ServerSettings.NON_MARKET_APPS_CHANGED);
    }

    @Override
    public void stop() {
        // The null check lets stop run before start or run twice without effect, and clearing the
        // field lets a later start register anew.
        if (observer != null) {
            SystemSettings.unregisterSettingObserver(observer);
            observer = null;
        }
    }
}
