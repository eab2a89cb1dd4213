package unnamed;

/**
 * Setting listener.
 */
public interface SettingListener {
    /**
     * ScreenLockModule ignores the passed value and reads the current one from SettingsStore.
     */
    void onSettingChanged(SettingKey3<?> settingKey, Object newValue, SettingChangeType type);
}
