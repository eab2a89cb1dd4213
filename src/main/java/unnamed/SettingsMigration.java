package unnamed;

/**
 * Settings upgrade that moves values from legacy keys to the current ones.
 */
public abstract class SettingsMigration extends SettingsUpgrade {

    protected SettingsManager getSettings() {
        return getStore();
    }
}
