/*
 * Reports a restriction while the telephony info says the device is network roaming, and counts as
 * supported only when the first feature flag is set. Start creates and starts one service-state
 * listener, ignoring repeated starts; stop ends and drops it.
 */
package unnamed;

public class ServiceTaskModule extends FeatureModule {

    private ServiceStateListener task;

    public ServiceTaskModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_CELLULAR_ROAMING_ACTIVE);
    }

    @Override
    protected Restriction computeRestriction() {
        TelephonyInfo info = Components.getComponent(TelephonyInfo.class);
        boolean restricted = info.isNetworkRoaming();

        return new FixedRestriction(restricted);
    }

    @Override
    public boolean isSupported() {
        return FeatureFlags2.isFirstFlagSet();
    }

    @Override
    public void start() {
        if (task == null) {
            task = new ServiceStateListener();
            task.startListening();
        }
    }

    @Override
    public void stop() {
        if (task != null) {
            task.stopListening();
            task = null;
        }
    }
}
