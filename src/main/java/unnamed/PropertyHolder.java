package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * An ordered list of id/value pairs with values kept as strings. A list is stored as several
 * list-item entries that share one id.
 */
public class PropertyHolder {
	/**
	 * Structure of data property in system
	 * 
	 */
	public static class Property {
		/**
		 * Identifier of this property
		 */
		private String nodeId;
		/**
		 * Value of this property in string format.
		 */
		private String value;

		/**
		 * If true, this property belongs to list (which is represented by
		 * multiple properties).
		 */
		private boolean isListItem;

		public Property(String nodeId, String value) {
			this.nodeId = nodeId;
			this.value = value;
		}

		public Property(String nodeId, boolean isListItem, String value) {
			this.nodeId = nodeId;
			this.isListItem = isListItem;
			this.value = value;
		}

		public String getId() {
			return nodeId;
		}

		public Object getValue() {
			return value;
		}

		public boolean isListItem() {
			return isListItem;
		}
	}

	/**
	 * List of properties which this config has
	 */
	private LinkedList<Property> properties;

	/**
	 * States whether this object is read-only.
	 */
	private boolean frozen;

	/**
	 * Prepares clone of this instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns a holder that is not frozen and shares the same Property instances.
		return this.copy();
	}

	/**
	 * Constructs new instance of {@link PropertyHolder} initialized with empty
	 * properties
	 */
	public PropertyHolder() {
		properties = new LinkedList<Property>();
	}

	/**
	 * Constructs new instance of {@link PropertyHolder} initialized with
	 * specified properties
	 * 
	 */
	public PropertyHolder(LinkedList<Property> properties) {
		// Keeps the given list itself, so changes made through either reference affect both.
		this.properties = properties;
	}

	/**
	 * Get all properties of this configuration holder
	 */
	public LinkedList<Property> getProperties() {
		// Returns the live list; changing it changes this holder.
		return this.properties;
	}

	/**
	 * Gets value of property with specified id
	 * 
	 * @param nodeId
	 *            Name of node
	 */
	private String getValue(String nodeId) {
		String result = null;

		Property item = findProperty(nodeId);

		if (item != null) {
			// The first entry with the id wins, list items included.
			result = (String) item.getValue();
		}

		return result;
	}

	/**
	 * Sets value of property with specified id, replacing the first existing
	 * property with that id. A {@code null} value only removes it.
	 * 
	 * @param nodeId
	 *            Id of node which value should be set
	 * @param value
	 *            New value to set
	 */
	private void setRaw(String nodeId, Object value) {
		checkNotFrozen();

		// Removes only the first entry with the id. The break is needed because removing inside a
		// for-each and then continuing would throw ConcurrentModificationException.
		for (Property item : properties) {
			if (item.getId().equals(nodeId)) {
				this.properties.remove(item);
				break;
			}
		}

		if (value != null) {
			// The new entry goes at the end as a non-list entry, so setting an id moves it to the
			// end of the order.
			this.properties.add(new Property(nodeId, String.valueOf(value)));
		}
	}

	private LinkedList<String> getValues(String nodeId) {
		LinkedList<String> result = new LinkedList<String>();

		for (Property item : properties) {
			if (item.getId().equals(nodeId)) {
				result.add((String) item.getValue());
			}
		}

		return result;
	}

	/**
	 * Looks for node id with specified name
	 * 
	 * @param nodeId
	 *            Id of node which should be searched for
	 * @return {@link Property} Property which has specified id. If there is no
	 *         such property, {@code null} value is returned
	 */
	private Property findProperty(String nodeId) {
		Property result = null;

		for (Property item : properties) {
			if (item.getId().equals(nodeId)) {
				result = item;
				break;
			}
		}

		return result;
	}

	/**
	 * States whether this instance contains property with specified id.
	 * 
	 * @param nodeId
	 *            Id of property which should be checked
	 * 
	 * @return {@code true} If there is node with requested id; {@code false}
	 *         otherwise.
	 */
	public boolean hasProperty(String nodeId) {
		// True even for an empty-string value. False only when the id is absent or its value is
		// null.
		return getValue(nodeId) != null;
	}

	/**
	 * Gets string value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value should be obtained
	 */
	public String getString(String nodeId) {
		String value = getValue(nodeId);

		if (value == null) {
			// A missing property reads as "", the same as a stored empty string.
			value = "";
		}

		return value;
	}

	/**
	 * Gets boolean value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value should be obtained
	 */
	public boolean getBoolean(String nodeId) {
		boolean result = false;

		String value = getValue(nodeId);

		if (value != null) {
			try {
				// Only "1" is true. Any other number, text that is not a number, or a missing
				// value gives false.
				result = RecordCodec.TRUE_FLAG.equals(Integer.parseInt(value));
			} catch (Exception ex) {
			}
		}

		return result;
	}

	/**
	 * Gets integer value of property with specified id
	 * 
	 * @param nodeId
	 *            Identifier of node which has value
	 */
	public int getInt(String nodeId) {
		int result = 0;

		String value = getValue(nodeId);

		if (value != null) {
			try {
				// A missing or unparsable value gives 0, which cannot be told apart from a stored
				// 0.
				result = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		}

		return result;
	}

	/**
	 * Gets long value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value should be obtained
	 */
	public long getLong(String nodeId) {
		long result = 0;

		String value = getValue(nodeId);

		if (value != null) {
			try {
				result = Long.parseLong(value);
			} catch (Exception ex) {
			}
		}

		return result;
	}

	/**
	 * Gets values of list with specified id
	 * 
	 * @param nodeId
	 *            Name of list which should be fetched
	 */
	public LinkedList<String> getList(String nodeId) {
		return getValues(nodeId);
	}

	/**
	 * Sets string value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value will be set
	 * @param value
	 *            New value of property
	 */
	public void setString(String nodeId, String value) {
		// Null is stored as "", so the property still exists and hasProperty returns true.
		setRaw(nodeId, value == null ? "" : value);
	}

	/**
	 * Sets boolean value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value will be set
	 * @param value
	 *            New value of property
	 */
	public void setBoolean(String nodeId, boolean value) {
		// Stored as "1" or "0", which is what getBoolean parses back.
		setRaw(nodeId, value ? RecordCodec.TRUE_FLAG : RecordCodec.FALSE_FLAG);
	}

	/**
	 * Sets integer value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value will be set
	 * @param value
	 *            New value of property
	 */
	public void setInt(String nodeId, int value) {
		setRaw(nodeId, value);
	}

	/**
	 * Sets long value of property with specified id
	 * 
	 * @param nodeId
	 *            Id of node which value will be set
	 * @param value
	 *            New value of property
	 */
	public void setLong(String nodeId, long value) {
		setRaw(nodeId, value);
	}

	/**
	 * Deletes value(s) with specified id
	 * 
	 * @param nodeId
	 *            Id of property whose value(s) should be deleted
	 */
	public void remove(String nodeId) {
		checkNotFrozen();

		// Iterates backwards by index so that removals do not shift entries not yet visited.
		for (int i = this.properties.size() - 1; i >= 0; i--) {
			Property item = this.properties.get(i);

			if (item.getId().equals(nodeId)) {
				this.properties.remove(i);
			}
		}
	}

	/**
	 * Sets list values. If values are {@code null}, the list is only removed.
	 * 
	 * @param nodeId
	 *            Id of node which value will be set
	 * @param values
	 *            New values of node
	 */
	public void setList(String nodeId, List<String> values) {
		// Replaces every entry with this id, scalar or list. An empty list leaves no entry, so
		// hasProperty returns false and getList returns an empty list.
		remove(nodeId);
		
		if (values != null) {
			// add properties to holder
			for (String value : values) {
				properties.add(new Property(nodeId, true, value));
			}
		}
	}

	/**
	 * Copies content of this property holder to another one. Both instances
	 * share the same Property instances (same references).
	 */
	public PropertyHolder copy() {
		// The frozen flag is not carried over to the copy.
		PropertyHolder copy = new PropertyHolder();
		for (Property prop : properties) {
			copy.properties.add(prop);
		}
		return copy;
	}

	/**
	 * Freezes properties of this object in order to become read-only.
	 */
	public void freeze() {
		frozen = true;
	}

	private void checkNotFrozen() {
		// Logs and rejects the write. Called by setRaw and remove (and so by setList).
		if (frozen) {
			Logger.log(LogZones.FLAG_ERROR, PropertyHolder.class, new Object[]{"${463}"});
			throw new IllegalStateException("PropertyHolder is read-only");
		}
	}
}
