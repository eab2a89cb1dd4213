package unnamed;

/**
 * Setting listener.
 */
public interface SettingListener {
    /**
     * ScreenLockModule ignores the passed value and reads the current one from SettingsStore.
     */
    void onSettingChanged(SettingKey<?> settingKey, Object newValue, ListChangeType type);
}
