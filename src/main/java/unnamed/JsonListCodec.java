package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonListCodec {
	/**
	 * Elements that are not JSONObjects, and elements that fail to parse, are dropped, but the
	 * index still advances. setCount therefore holds the position in the source list: [obj, "x",
	 * obj] gives counts 0 and 2.
	 */
	public static <T extends SourceBinder> LinkedList<T> parseList(Class<SettingsListItem> clazz,
			List<Object> values) {
		LinkedList<T> result = new LinkedList<T>();

		if (values != null) {
			Iterator<Object> itemsIterator = values.iterator();
			int index = 0;
			while (itemsIterator.hasNext()) {
				try {
					Object value = itemsIterator.next();
					if (value instanceof JSONObject) {
						SettingsListItem item = parseObject(clazz, (JSONObject) value);
						item.setCount(index);
						result.add((T) item);
					}
				} catch (Exception ex) {
				}
				index++;
			}
		}

		return result;
	}

	/**
	 * Returns null when source is null or when parsing or instantiation fails. clazz needs a
	 * no-arg constructor for newInstance.
	 */
	public static <T extends SourceBinder> T parseObject(Class<T> clazz, JSONObject source) {
		SourceBinder result = null;
		if (source != null) {
			JsonConfigSource reader = new JsonConfigSource();
			try {
				if (!reader.parseJson(source)) {
					return null;
				}
				result = clazz.newInstance();
				result.bindSource(reader);
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, JsonListCodec.class, new Object[]{"${457}", ex});
			}
		}
		return (T) result;
	}

	public static <T extends SettingsListItem> void writeList(String keyName, JSONStringer jsonBuilder, List<T> items) {
		try {
			jsonBuilder.key(keyName);
			// A null or empty list is written as an empty string value, not as an empty array.
			if (items != null && items.size() > 0) {
				jsonBuilder.array();
				for (T item : items) {
					writeObject(jsonBuilder, item, SettingsListItem.class);
				}
				jsonBuilder.endArray();
			} else {
				jsonBuilder.value("");
			}
		} catch (Exception ex) {
		}
	}

	public static <T extends SourceBinder> void writeObject(JSONStringer jsonBuilder, T item, Class<T> clazz) {
		try {
			// A null item is written with the default field values of a fresh instance.
			SourceBinder target = item == null ? clazz.newInstance() : item;

			jsonBuilder.object();
			target.bindUpdatableSource(new JsonPropertyWriter(jsonBuilder));
			jsonBuilder.endObject();
		} catch (Exception ex) {
		}
	}
}
