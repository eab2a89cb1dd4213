/*
 * Reports a restriction while NFC is enabled. It counts as supported only where the NFC helper
 * reports NFC hardware, so isEnabled is false without it; no monitoring is started.
 */
package unnamed;

public class StorageModule extends FeatureModule {

    public StorageModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_NFC_ACTIVE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected Restriction computeRestriction() {
        NfcHelper nfcHelper = Components.getComponent(NfcHelper.class);
        return new FixedRestriction(nfcHelper.isNfcEnabled());
    }

    @Override
    public boolean isSupported() {
        NfcHelper nfcHelper = Components.getComponent(NfcHelper.class);
        return nfcHelper.hasNfc();
    }
}
