package unnamed;

/**
 * This class is a record of a package detected. It stores the number of times the package was seen.
 */
public class PackageRecord implements SettingsListItem {
	private String packageName;
	private int count = 0;
	private int index = 0;

	public PackageRecord() {

	}

	/**
	 * Creates the new PackageRecord for the {@code packageName} parameter.
	 */
	public PackageRecord(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Retrieves the packageName of this record.
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Gets the number of times this item was seen.
	 */
	public int getCount2() {
		return count;
	}

	/**
	 * Increment the number of times this item was seen, ensuring we are in the correct range.
	 */
	public void increment() {
		// Wraps to zero instead of overflowing. For example, Integer.MAX_VALUE or any negative
		// count becomes 0, while 3 becomes 4.
		if ((count < 0) || (count == Integer.MAX_VALUE)) {
			count = 0;
		} else {
			count++;
		}

	}

	/**
	 * Sets the number of times this item was seen.
	 */
	public void setCount2(int count) {
		this.count = count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindSource(ConfigSource reader) {
		PropertyHolder holder = reader.getConfig();
		packageName = holder.getString("packageName");
		count = holder.getInt("count");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		// Only the name and the seen count are stored. The index is not written.
		PropertyHolder holder = new PropertyHolder();
		holder.setString("packageName", packageName);
		holder.setInt("count", count);
		writer.setConfig(holder);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// getCount and setCount hold the index field, not the seen count kept by getCount2.
		return index;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCount(int count) {
		this.index = count;

	}
}
