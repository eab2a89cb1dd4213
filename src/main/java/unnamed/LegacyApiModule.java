/*
 * Checks device encryption through the device admin manager and reports a restriction when the
 * device is not encrypted, since the false flag inverts the value. It counts as supported only
 * from SDK level 14 on; start and stop do nothing.
 */
package unnamed;

import android.os.Build;

/** Encryption status. */
public class LegacyApiModule extends FeatureModule {

    public LegacyApiModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_ENCRYPTION_ACTIVE);
    }

    @Override
    protected Restriction computeRestriction() {
        boolean isDeviceEncrypted = AppContext.get(DeviceAdminManager.class).isDeviceEncrypted();
        return new FixedRestriction(isDeviceEncrypted, false);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
