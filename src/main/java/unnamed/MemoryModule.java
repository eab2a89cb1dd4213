/*
 * Evaluates storage by building a MemoryStatus from the app paths' total and free space; that
 * object's own threshold decides the restriction.
 */
package unnamed;

public class MemoryModule extends FeatureModule {

    public MemoryModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_MEMORY_ACTIVE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected Restriction computeRestriction() {
        AppPaths environment = Components.getComponent(AppPaths.class);
        return new MemoryStatus(environment.getTotalSpace(), environment.getFreeSpace());
    }
}
