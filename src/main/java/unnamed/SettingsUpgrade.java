package unnamed;

/**
 * Upgrade step of a module's stored settings; runs as a sub-module when the module's data version
 * changes.
 */
public abstract class SettingsUpgrade implements SubModule {

    /**
     * The settings store the upgrade reads and rewrites.
     */
    protected SettingsManager getStore() {
        return ComponentRegistry.get(SettingsManager.class);
    }
}
