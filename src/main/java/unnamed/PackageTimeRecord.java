package unnamed;

/**
 * This class contains a package and the time it was seen.
 */
public class PackageTimeRecord implements SettingsListItem {
	private String packageName;
	private int index;
	private long time;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// Holds the index field. It is neither written nor read with the stored record.
		return index;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCount(int index) {
		this.index = index;
	}

	/**
	 * Retrieves the packageName.
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Sets the package name.
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Retrieves the time the item was seen.
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Sets the time the item was seen.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindSource(ConfigSource reader) {
		PropertyHolder holder = reader.getConfig();
		// Reads and writes the keys "package" and "time".
		packageName = holder.getString("package");
		time = holder.getLong("time");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		PropertyHolder holder = new PropertyHolder();
		holder.setString("package", packageName);
		holder.setLong("time", time);
		writer.setConfig(holder);
	}
}
