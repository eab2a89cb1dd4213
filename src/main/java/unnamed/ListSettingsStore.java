package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores each list as string records "<key>_<i>" plus a "<key>_MAX" slot counter, with an empty
 * string marking a free slot. Parsed lists are cached per key, and every write has to keep the
 * cache in step with storage.
 */
public class ListSettingsStore implements UpdatableConfigSource {

	private PreferenceStore storage;

	private final HashMap itemsCache = new HashMap();

	public ListSettingsStore(PreferenceStore sharedSettings) {

		// save shared settings instance
		this.storage = sharedSettings;
	}

	/**
	 * Adds list item to given section
	 *
	 * @param <T>         settings list item
	 * @param key         Section name in settings file
	 * @param newItem New settings list item to add
	 */
	public <T extends SettingsListItem> void addItem(SettingKey<T> key, T newItem) {

		if (newItem == null) {

			Logger.log(LogZones.FLAG_ERROR, SettingsManager.class, new Object[]{"${534}", key, "${535}", key.getValueType()});

			return;
		}

		// The first empty slot below MAX is reused; otherwise the item goes at MAX and MAX grows
		// by one. Example: MAX 3 with slot 1 empty stores at slot 1 and MAX stays 3.
		int maxItems = storage.getInt(key.getKey() + "_MAX", 0);
		int firstEmptyIndex = -1;

		for (int i = 0; i < maxItems; i++) {

			String xml = storage.getString(key.getKey() + "_" + i, "");

			if (xml.equals("")) {

				// find empty entry (where string is empty)
				firstEmptyIndex = i;
				break;
			}
		}

		// disable auto commit
		storage.disableAutoCommit();

		// Auto commit is off here, so the counter and the record are written together when it is
		// turned back on.
		if (firstEmptyIndex == -1) {
			// add as new one
			firstEmptyIndex = maxItems;

			storage.putInt(key.getKey() + "_MAX", maxItems + 1);
		}

		// save to file
		storage.putString(key.getKey() + "_" + firstEmptyIndex, RecordCodec.toRecord(newItem));

		// enable auto commit
		storage.enableAutoCommit();

		// A cached list gets the item with its slot index. Without a cache, the whole list is
		// loaded from storage, new record included.
		if (itemsCache.containsKey(key)) {

			LinkedList<T> items = (LinkedList<T>) itemsCache.get(key);

			// update number of record
			newItem.setCount(firstEmptyIndex);
			newItem.bindUpdatableSource(ListSettingsStore.this);

			items.add(newItem);

		} else {
			getItems(key);
		}
	}

	/**
	 * Adds list of items to given section 
	 *
	 * @param <T>         settings list item
	 * @param key         Section name in settings file
	 * @param newItems List of new settings list items to add
	 */
	public <T extends SettingsListItem> void addItems(SettingKey<T> key, List<T> newItems) {

		if (newItems == null) {

			Logger.log(LogZones.FLAG_ERROR, SettingsManager.class, new Object[]{"${536}", key, "${537}", key.getValueType()});

			return;
		}

		// Items fill the empty slots below MAX first, then continue at MAX, and MAX is raised to
		// cover every slot written. Example: MAX 3 and no gap, two items go to slots 3 and 4, and MAX
		// becomes 5.
		int maxItems = storage.getInt(key.getKey() + "_MAX", 0);
		int firstEmptyIndex = -1;

		for (int i = 0; i < maxItems; i++) {

			String xml = storage.getString(key.getKey() + "_" + i, "");

			if (xml.equals("")) {

				// find empty entry (where string is empty)
				firstEmptyIndex = i;
				break;
			}
		}

		// disable auto commit
		storage.disableAutoCommit();

		if (firstEmptyIndex == -1) {
			// add as new one
			firstEmptyIndex = maxItems;

			storage.putInt(key.getKey() + "_MAX", newItems.size() + maxItems);
		}

		boolean reloadCache = false;

		for (T newItem : newItems) {
			// save to file
			storage.putString(key.getKey() + "_" + firstEmptyIndex, RecordCodec.toRecord(newItem));

			if (itemsCache.containsKey(key)) {

				LinkedList<T> items = (LinkedList<T>) itemsCache.get(key);

				// update number of record
				newItem.setCount(firstEmptyIndex);
				newItem.bindUpdatableSource(ListSettingsStore.this);

				items.add(newItem);
			} else {
				reloadCache = true;
			}

			firstEmptyIndex++;

			while (firstEmptyIndex < maxItems && !storage.getString(key.getKey() + "_" + firstEmptyIndex, "").equals("")) {
				firstEmptyIndex++;
			}
		}

		if (firstEmptyIndex > maxItems) {
			storage.putInt(key.getKey() + "_MAX", firstEmptyIndex);
		}

		// enable auto commit
		storage.enableAutoCommit();

		// Reloading after auto commit is back on means the parse reads every new record.
		if (reloadCache) {
			getItems(key);
		}
	}

	/**
	 * Return all items from given section (contained name)
	 *
	 * @param <T>
	 * @param key the name of section which contains list of items
	 * @return List of settings list items
	 */
	public <T extends SettingsListItem> List<T> getItems(SettingKey<T> key) {

		LinkedList<T> items;

		// A cached list is returned as is, so callers hold the same object the cache updates.
		if (itemsCache.containsKey(key)) {

			items = (LinkedList<T>) itemsCache.get(key);

		} else {

			int maxItems = storage.getInt(key.getKey() + "_MAX", 0);

			LinkedList<String> xmlData = new LinkedList<String>();

			// Every slot below MAX is read, empty ones included.
			for (int i = 0; i < maxItems; i++) {

				String xml = storage.getString(key.getKey() + "_" + i, "");

				xmlData.add(xml);
			}

			items = RecordCodec.parseRecords(key.getValueType(), xmlData);

			for (T anItem : items) {
				anItem.bindUpdatableSource(this);
			}

			itemsCache.put(key, items);
		}

		return items;
	}

	/**
	 * Return all items from given section (contained name)
	 *
	 * @param <T>
	 * @param key the name of section which contains list of items
	 * @return List of property holders of the items
	 */
	public <T extends SettingsListItem> List<PropertyHolder> getItemHolders(SettingKey<T> key) {

		LinkedList<PropertyHolder> items;

		// Always reads storage; the cache is neither used nor filled.
		int maxItems = storage.getInt(key.getKey() + "_MAX", 0);

		LinkedList<String> xmlData = new LinkedList<String>();

		for (int i = 0; i < maxItems; i++) {

			String xml = storage.getString(key.getKey() + "_" + i, "");

			xmlData.add(xml);
		}

		items = RecordCodec.parseProperties(xmlData);

		return items;
	}

	/**
	 * Clears all items from given section.
	 *
	 * @param <T>
	 * @param key the name of section
	 */
	@SuppressWarnings("unchecked")
	public <T extends SettingsListItem> void clearItems(SettingKey<T> key) {

		// only clear max items counter
		storage.putInt(key.getKey() + "_MAX", 0);

		// Old records stay stored beyond MAX and are no longer read. The cached list is emptied in
		// place, so references already handed out see the clear.
		LinkedList<T> items = (LinkedList<T>) itemsCache.get(key);

		if (items != null) {
			items.clear();
		}
	}

	/**
	 * Deletes one entry of list records given by position in section
	 *
	 * @param <T>
	 * @param key      the name of section
	 * @param position position inside the list
	 */
	@SuppressWarnings("unchecked")
	public <T extends SettingsListItem> void removeItem(SettingKey<T> key, int position) {

		// The slot becomes empty and reusable by addItem, and MAX is not lowered. The cache for
		// this key must already be loaded.
		storage.remove(key.getKey() + "_" + position);

		// update cache
		LinkedList<T> items = (LinkedList<T>) itemsCache.get(key);

		for (int i = 0; i < items.size(); i++) {
			T anItem = items.get(i);

			if (anItem.getCount() == position) {

				items.remove(i);

				break;
			}
		}
	}

	/**
	 * Stores the item at its own position
	 *
	 * @param <T>
	 * @param key      the name of section
	 * @param newValue
	 */
	public <T extends SettingsListItem> void updateItem(SettingKey<T> key, T newValue) {

		if (newValue == null) {

			Logger.log(LogZones.FLAG_ERROR, SettingsManager.class, new Object[]{"${538}", key, "${539}", key.getValueType()});

			return;
		}

		// The item's count is its slot. The cache for this key must already be loaded.
		int maxItems = storage.getInt(key.getKey() + "_MAX", 0);

		// position stored in the item
		int position = newValue.getCount();

		if (maxItems <= position) {
			storage.putInt(key.getKey() + "_MAX", position + 1);
		}

		// save to file
		storage.putString(key.getKey() + "_" + position, RecordCodec.toRecord(newValue));

		// update cache
		LinkedList<T> items = (LinkedList<T>) itemsCache.get(key);

		for (int i = 0; i < items.size(); i++) {
			T anItem = items.get(i);

			newValue.bindUpdatableSource(this);

			if (anItem.getCount() == position) {

				items.set(i, newValue);

				break;
			}
		}
	}

	@Override
	public void setConfig(PropertyHolder propertiesHolder) {

		propertiesHolder.freeze();
	}

	@Override
	public TargetType getType() {

		return TargetType.APPLICATION;
	}

	public boolean hasItems(String name) {

		// True whenever the counter is above zero, even if every slot is empty.
		return storage.getInt(name + "_MAX", 0) > 0;
	}
}
