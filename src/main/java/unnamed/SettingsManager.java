/*
 * Keeps application settings in Android shared preferences and tells registered listeners about
 * changes. Plain values go through the default preferences store. List-typed keys are handed to a
 * ListSettingsStore over the "LISTS" preferences, which also hold the per-key access-right
 * overrides read by getAccessRight. Every public mutator writes first and then calls
 * notifyListeners with a change type, and notification is skipped while the component is not
 * active. setValues runs the batch through saveSettings, which filters and converts values, and
 * only the settings it returns are announced.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsManager extends BaseComponent implements ConfigLoaderContract, UpdatableConfigSource {

	private static final String settingsFileName = AppInfo.getPackageName2() + "_preferences.xml";

	private PreferenceStore settings;

	private PreferenceStore listPreferences;

	private final HashMap<SettingKey<?>, LinkedList<SettingListener>> listenersByKey = new HashMap<SettingKey<?>, LinkedList<SettingListener>>();

	private ListSettingsStore listStorage;

	private final Set<Class<? extends PrefKeys>> settingKeyClasses = new HashSet<>();

	public static class ResetMarker {

	}

	public SettingsManager() {

		initStorage();
	}

	protected void initStorage() {

		settings = new PreferencesStore(PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()));
		// Two separate store objects wrap the same "LISTS" preferences: one backs the list
		// entries, the other holds the access-right names read by getAccessRight.
		listStorage = new ListSettingsStore(new PreferencesStore(AppContext.getContext().getSharedPreferences("LISTS", Context.MODE_PRIVATE)));

		listPreferences = new PreferencesStore(AppContext.getContext().getSharedPreferences("LISTS", Context.MODE_PRIVATE));

	}

	public Object getItems(SettingKey<?> key) {

		return settings.getValue(key);
	}

	/**
	 * Reports whether the default store holds a value under the key's name; it returns no list
	 * items.
	 */
	public boolean getItemHolders(SettingKey<?> key) {

		return settings.contains(key.getKey());
	}

	/**
	 * Asks the list store whether the key's _MAX counter is above zero; nothing is cleared.
	 */
	public boolean clearItems(SettingKey<?> key) {

		return listStorage.hasItems(key.getKey());
	}

	private void saveValue(SettingKey<?> key, Object value) {

		settings.putValue(key, value);

		settings.commit();
	}

	public void removeValue(SettingKey<?> key) {

		settings.remove(key.getKey());
	}

	private Map<SettingKey<?>, Object> saveSettings(Map<SettingKey<?>, Object> newValues) {

		Map<SettingKey<?>, Object> validSettings = new HashMap<>();

		// iterate over the given settings
		for (Map.Entry<SettingKey<?>, Object> item : newValues.entrySet()) {

			SettingKey<?> key = item.getKey();

			Object value = item.getValue();

			// A ResetMarker value removes the stored value, or empties the list, and reports the
			// key's default value to listeners instead.
			if (value instanceof ResetMarker) {

				if (SettingsListItem.class.isAssignableFrom(key.getValueType())) {
					clearListItems((SettingKey) item.getKey());
				} else {
					// reset value, means we have to delete value for specific key
					settings.remove(key.getKey());
				}

				// we have to add record to valid settings with default value
				validSettings.put(key, key.getDefaultValue());

				continue;
			}

			// process list
			if (SettingsListItem.class.isAssignableFrom(key.getValueType())) {

				// we have to clean old values
				clearListItems((SettingKey) item.getKey());

				// add all items
				addListItems((SettingKey) item.getKey(), (List) value);

				// get last item
				List<?> items = (List<?>) value;

				// An empty list still clears the stored entries but adds no valid setting, so no
				// listener hears of it; otherwise the last item stands for the change.
				if (!items.isEmpty()) {

					validSettings.put((SettingKey) item.getKey(), items.get(items.size() - 1));
				}

			} else if (SourceBinder.class.isAssignableFrom(key.getValueType())) {

				settings.putValue(key, value);

				validSettings.put(key, value);

			} else if (key.getValueType() == value.getClass()) {

				settings.putValue(key, value);

				validSettings.put(key, value);

			} else if (key.getValueType() == Boolean.class && value.getClass() == Integer.class) {
				// convert value to boolean
				Boolean newValue = value == RecordCodec.TRUE_FLAG;

				// An Integer for a Boolean key becomes true only when it equals
				// RecordCodec.TRUE_FLAG under ==, and false otherwise.
				settings.putValue(key, newValue);

				validSettings.put(key, newValue);
			}
		}

		// Values of any other class match no branch and are neither stored nor returned; one
		// commit covers the whole batch.
		settings.commit();

		return validSettings;
	}

	public <T extends SettingsListItem> List<T> getListItems(SettingKey<T> key) {

		return listStorage.getItems(key);
	}

	public <T extends SettingsListItem> List<PropertyHolder> getListItemHolders(SettingKey<T> key) {

		return listStorage.getItemHolders(key);
	}

	private <T extends SettingsListItem> void addListItem(SettingKey<T> key, T newItem) {

		listStorage.addItem(key, newItem);
	}

	private <T extends SettingsListItem> void addListItems(SettingKey<T> key, List<T> newItems) {

		listStorage.addItems(key, newItems);
	}

	private <T extends SettingsListItem> void clearListItems(SettingKey<T> key) {

		listStorage.clearItems(key);

	}

	private <T extends SettingsListItem> void removeItem(SettingKey<T> key, int index) {

		listStorage.removeItem(key, index);
	}

	private <T extends SettingsListItem> void updateListItem(SettingKey<T> key, T newValue) {

		listStorage.updateItem(key, newValue);
	}

	@Override
	public void setConfig(PropertyHolder propertieHolder) {

		propertieHolder.freeze();
	}

	public <T> AccessRight getAccessRight(SettingKey<T> key) {

		String access = listPreferences.getString(key.getKey(), null);

		// A stored name overrides the key's default access right; Enum.valueOf throws
		// IllegalArgumentException if the stored name matches no AccessRight constant.
		return access == null ? key.getAccessRight() : Enum.valueOf(AccessRight.class, access);
	}

	public void addListener(SettingKey<?> settingsKey, SettingListener listener) {

		if (listenersByKey.containsKey(settingsKey)) {

			LinkedList<SettingListener> listeners = listenersByKey.get(settingsKey);

			// Duplicates are found with equals and ignored, so a listener is called at most once
			// per change.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		} else {

			LinkedList<SettingListener> listeners = new LinkedList<SettingListener>();

			listeners.add(listener);

			listenersByKey.put(settingsKey, listeners);
		}
	}

	private void notifyListeners(SettingKey<?> settingsKey, Object data, ListChangeType changeType) {

		// While the component is inactive, changes are still stored but no listener is called.
		if (!isActive()) {
			return;
		}

		if (listenersByKey.containsKey(settingsKey)) {

			LinkedList<SettingListener> listeners = listenersByKey.get(settingsKey);

			for (SettingListener listener : listeners) {

				listener.onSettingChanged(settingsKey, data, changeType);
			}
		}
	}

	public void setValue(SettingKey<?> key, Object data) {

		saveValue(key, data);

		notifyListeners(key, data, ListChangeType.SET);
	}

	public void setValues(Map<SettingKey<?>, Object> newValues) {

		if (newValues == null) {
			return;
		}

		// Only what saveSettings accepted is announced, after the batch commit; list keys are
		// announced once, with their last item, under SET.
		Map<SettingKey<?>, Object> validSettings = saveSettings(newValues);

		// iterate over the stored settings
		for (Map.Entry<SettingKey<?>, Object> item : validSettings.entrySet()) {

			SettingKey<?> key = item.getKey();

			Object value = item.getValue();

			notifyListeners(key, value, ListChangeType.SET);
		}
	}

	public <T extends SettingsListItem> void addItem(SettingKey<T> key, T data) {
		addListItem(key, data);

		notifyListeners(key, data, ListChangeType.LIST_ADDED);
	}

	public <T extends SettingsListItem> void addItems(SettingKey<T> key, List<T> data) {
		addListItems(key, data);

		for (T item : data) {
			notifyListeners(key, item, ListChangeType.LIST_ADDED);
		}
	}

	public <T extends SettingsListItem> void replaceItems(SettingKey<T> key, List<T> data) {
		// Clearing sets the _MAX counter to zero, so addListItems finds no gap and writes the new
		// items from slot 0 upward; each item then gets a LIST_ADDED call.
		clearListItems(key);

		addListItems(key, data);

		for (T item : data) {
			notifyListeners(key, item, ListChangeType.LIST_ADDED);
		}
	}

	public <T extends SettingsListItem> void updateItem(SettingKey<T> key, T data) {
		updateListItem(key, data);

		notifyListeners(key, data, ListChangeType.LIST_UPDATED);
	}

	public <T extends SettingsListItem> void removeItem(SettingKey<T> key, T data) {
		// The item's count is its slot position in the list store, so the item must carry the
		// position it was stored at.
		removeItem(key, data.getCount());

		notifyListeners(key, data, ListChangeType.LIST_REMOVED);
	}

	public void clearItems2(SettingKey<?> key) {
		clearListItems((SettingKey) key);

		notifyListeners(key, null, ListChangeType.LIST_CLEARED);
	}

	/**
	 * Returns the paths of the settings files in the shared settings directory
	 *
	 * @return list of file paths
	 */
	public List<String> getSettingsFilePaths() {

		List<String> result = new LinkedList<>();

		String sharedSettingsDirectory = Components.getComponent(AppPaths.class).getDirectory();

		// The directory string is joined without a separator, so it must end with one for these
		// paths to be valid.
		result.add(sharedSettingsDirectory + settingsFileName);
		result.add(sharedSettingsDirectory + "LISTS.xml");

		return result;
	}

	public void registerSettingKeyClass(Class<? extends PrefKeys> settingKeyClass) {
		settingKeyClasses.add(settingKeyClass);
	}

	public Set<Class<? extends PrefKeys>> getSettingKeyClasses() {
		return settingKeyClasses;
	}

	@Override
	public TargetType getType() {
		return TargetType.APPLICATION;
	}

	public boolean hasSettingsFile() {
		return new File(AppContext.getComponent(AppPaths.class).getDirectory() + settingsFileName).exists();
	}

	@Override
	public void release() {

		// Listeners are dropped before the base release, so later changes find no listener to
		// call.
		listenersByKey.clear();

		super.release();
	}
}
