/*
 * Immutable export record of one setting. The constructor copies the key string and value type out
 * of the SettingKey and keeps the value object as passed.
 */
package unnamed;

public class ExportItem {
    private final String key;
    private final Class valueType;
    private final Object value;

    public ExportItem(SettingKey<?> key, Object data) {
        this.key = key.getKey();
        this.value = data;
        this.valueType = key.getValueType();
    }

    public String getKey() {
        return key;
    }

    public Class getValueType() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }
}
