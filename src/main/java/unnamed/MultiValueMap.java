package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility class which implements a map where each key holds a set of values.
 * Multiple values of same object under one key are not allowed.
 * 
 * @param <K>
 *            Type used for storing keys
 * @param <V>
 *            Type used for storing values
 */
public class MultiValueMap<K, V> {
	/**
	 * Maps key to set of values
	 */
	private Map<K, Set<V>> valuesByKey;

	/**
	 * Constructs new instance of {@code MultiValueMap}
	 */
	public MultiValueMap() {
		valuesByKey = new HashMap<K, Set<V>>();
	}

	/**
	 * Puts value which can be indexed by key. A value already present under
	 * the key is not added again.
	 */
	public void put(K key, V val) {
		// The value set for a key is created on first put. A duplicate value is logged and
		// ignored.
		if (valuesByKey.containsKey(key)) {
			Set<V> values = valuesByKey.get(key);
			if (!values.contains(val)) {
				values.add(val);
			} else {
				Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${458}", val, "${459}", key});
			}
		} else {
			Set<V> values = new HashSet<V>();
			values.add(val);

			valuesByKey.put(key, values);
		}
	}

	/**
	 * Returns set of values indexed by key.
	 */
	public Set<V> get(K key) {
		// Returns null for an unknown key. Otherwise it returns the live internal set, so changes
		// to it change the map.
		return valuesByKey.get(key);
	}

	@Override
	public String toString() {
		// Keys appear in HashMap order, not insertion order. For example, "[ k : [a, b] ]" for
		// each key.
		StringBuffer str = new StringBuffer();
		for (K key : valuesByKey.keySet()) {
			str.append("[ ");
			str.append(key);
			str.append(" : ");
			str.append(Arrays.toString(valuesByKey.get(key).toArray()));
			str.append(" ]");
		}

		return str.toString();
	}
}
