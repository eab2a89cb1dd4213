package unnamed;

import java.util.LinkedList;

/**
 * Utility class whose purpose is to help with process of converting records
 * to Java objects and vice versa. It implements various methods of conversion
 * to different readers and writers required by objects. Class handles only
 * persistence of items and not real behavior and operations with them.
 */
public class RecordCodec {

	/**
	 * Value of true flag
	 */
	public static final Integer TRUE_FLAG = 1;

	/**
	 * Value of false flag
	 */
	public static final Integer FALSE_FLAG = 0;

	/**
	 * Each record is a fragment of NODE elements, wrapped here into one root. Empty records are
	 * skipped, but index still advances, so the count matches the position in source. The single
	 * reader is reused across records.
	 */
	public static <T extends SettingsListItem> LinkedList<T> parseRecords(Class<T> clazz, LinkedList<String> source) {
		LinkedList<T> result = new LinkedList<T>();

		if (source != null) {
			XmlPropertyReader reader = new XmlPropertyReader();
			int index = 0;
			for (String record : source) {
				if (!record.equals("")) {
					try {
						if (reader.parse("<r>" + record + "</r>")) {
							SettingsListItem item = clazz.newInstance();
							item.bindSource(reader);
							item.setCount(index);
							result.add((T) item);
						}
					} catch (Exception ex) {
						Logger.log(LogZones.FLAG_ERROR, RecordCodec.class, new Object[]{"${467}", ex});
					}
				}

				index++;
			}
		}

		return result;
	}

	public static LinkedList<PropertyHolder> parseProperties(LinkedList<String> source) {
		LinkedList<PropertyHolder> result = new LinkedList<PropertyHolder>();

		if (source != null) {
			XmlPropertyReader reader = new XmlPropertyReader();
			for (String record : source) {
				if (!record.equals("")) {
					try {
						if (reader.parse("<r>" + record + "</r>")) {
							result.add(reader.getConfig());
						}
					} catch (Exception ex) {
						Logger.log(LogZones.FLAG_ERROR, RecordCodec.class, new Object[]{"${468}", ex});
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns null for a null item. The output is a run of NODE elements with no root, the form
	 * the parse methods expect.
	 */
	public static <T extends SourceBinder> String toRecord(T item) {
		String result = null;
		if (item != null) {
			XmlPropertyWriter writer = new XmlPropertyWriter();
			item.bindUpdatableSource(writer);

			result = writer.getOutput();
		}
		return result;
	}

	/**
	 * Returns null for blank input or when parsing or instantiation fails.
	 */
	public static <T extends SourceBinder> T parseRecord(Class<T> clazz, String source) {
		SourceBinder result = null;
		if (!StringUtils.isBlank(source)) {
			XmlPropertyReader reader = new XmlPropertyReader();
			try {
				if (reader.parse("<r>" + source + "</r>")) {
					result = clazz.newInstance();
					result.bindSource(reader);
				}
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, RecordCodec.class, new Object[]{"${469}", ex});
			}
		}

		return (T) result;
	}
}
