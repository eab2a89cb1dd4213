/*
 * List item pairing a package name with a time, persisted through a PropertyHolder under the keys
 * "m_packageName" and "m_time"; the index set through setCount is kept only in memory.
 */
package unnamed;

public class PackageTimestamp implements SettingsListItem {

	private String packageName;
	private long time;
	private int index;

    public PackageTimestamp(){

    }

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public void bindSource(ConfigSource reader) {
        // Reads with the same two keys that bindUpdatableSource writes, so the strings on both
        // sides must stay equal for stored items to load.
        PropertyHolder holder = reader.getConfig();
        packageName = holder.getString("m_packageName");

        time = holder.getLong("m_time");
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		// A fresh holder per write; the index is not stored, so a reloaded item keeps index 0
		// until setCount is called.
		PropertyHolder holder = new PropertyHolder();
        holder.setString("m_packageName", packageName);
		holder.setLong("m_time", time);
		writer.setConfig(holder);
	}

	@Override
	public int getCount() {
		return index;
	}

	@Override
	public void setCount(int count) {
		this.index = count;
	}
}
