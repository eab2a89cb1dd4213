package unnamed;

/**
 * Key/value store of the settings; {@link PreferencesStore} keeps it in SharedPreferences.
 */
public interface PreferenceStore {

    boolean contains(String keyName);

    Object getValue(SettingKey<?> key);

    void putValue(SettingKey<?> key, Object value);

    Enum<?> getEnum(SettingKey<? extends Enum> key, Enum<?> defaultValue);

    String getString(String keyName, String defaultValue);

    void putString(String keyName, String value);

    void remove(String keyName);

    boolean getBoolean(String keyName, boolean defaultValue);

    void putBoolean(String keyName, boolean value);

    int getInt(String keyName, int defaultValue);

    void putInt(String keyName, int value);

    long getLong(String keyName, long defaultValue);

    void putLong(String keyName, long value);

    void clear();

    void enableAutoCommit();

    void disableAutoCommit();

    void commit();
}
