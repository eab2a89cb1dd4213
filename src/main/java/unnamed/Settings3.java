/*
 * Static facade over the SettingsManager component: each call looks it up from ComponentRegistry
 * afresh and forwards, so nothing is cached here and the registry must hold a manager before any
 * call. Scalar settings and lists of SettingsListItem share one key type.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class Settings3 {
    public static void addListener(SettingKey<?> key, SettingListener listener) {
        ComponentRegistry.get(SettingsManager.class).addListener(key, listener);
    }

    public static <T> T getValue(SettingKey<T> key) {
        // The cast to T is unchecked; a key whose stored value has another type fails only where
        // the caller uses the result.
        return (T) ComponentRegistry.get(SettingsManager.class).getItems(key);
    }

    public static boolean isSet(final SettingKey<?> key) {
        // Returns whatever getItemHolders reports for the key; EventListBuilder shows keys
        // reporting false as Not Set.
        return ComponentRegistry.get(SettingsManager.class).getItemHolders(key);
    }

    public static <T extends SettingsListItem> boolean isCustomized(SettingKey<T> key) {
        // Answers with the boolean from the manager's clearItems call for the key.
        return ComponentRegistry.get(SettingsManager.class).clearItems(key);
    }

    /**
     * For a key of a list of items, the value is added to the list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void setValue(SettingKey<T> key, T value) {
        // The runtime type of value picks the path: a SettingsListItem is added to the key's list,
        // anything else replaces the stored value.
        if (value instanceof SettingsListItem) {
            ComponentRegistry.get(SettingsManager.class).addItem((SettingKey) key, (SettingsListItem) value);
        } else {
            ComponentRegistry.get(SettingsManager.class).setValue(key, value);
        }
    }

    public static <T> void removeValue(SettingKey<T> key) {
        ComponentRegistry.get(SettingsManager.class).removeValue(key);
    }

    public static <T> void setAll(Map<SettingKey<?>, Object> settings) {
        ComponentRegistry.get(SettingsManager.class).setValues(settings);
    }

    public static <T extends SettingsListItem> List<T> getList(SettingKey<T> key) {
        return ComponentRegistry.get(SettingsManager.class).getListItems(key);
    }


    public static <T extends SettingsListItem> void setTypedValue(SettingKey<T> key, T value) {
        ComponentRegistry.get(SettingsManager.class).addItem(key, value);
    }

    public static <T extends SettingsListItem> void setList(SettingKey<T> key, List<T> listOfValues) {
        ComponentRegistry.get(SettingsManager.class).addItems(key, listOfValues);
    }


    public static <T extends SettingsListItem> void addItem(SettingKey<T> key, T value) {
        // Forwards to the manager's updateItem, unlike setTypedValue, which uses addItem.
        ComponentRegistry.get(SettingsManager.class).updateItem(key, value);
    }

    public static <T extends SettingsListItem> void removeItem(SettingKey<T> key, T value) {
        ComponentRegistry.get(SettingsManager.class).removeItem(key, value);
    }

    public static <T> void resetValue(SettingKey<T> key) {
        ComponentRegistry.get(SettingsManager.class).clearItems2(key);
    }

    public static <T> AccessRight getAccessRight(SettingKey<T> key) {
        return ComponentRegistry.get(SettingsManager.class).getAccessRight(key);
    }
}
