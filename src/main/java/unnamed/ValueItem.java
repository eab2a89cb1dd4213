package unnamed;

import com.quanorix.commontools.common.proguard.NotShrinkable;

public class ValueItem implements SettingsListItem {
	private String value;
	private int index;

	/**
	 * Needed because the codecs create items through newInstance.
	 */
	@NotShrinkable
	public ValueItem() {
	}

	public ValueItem(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int getCount() {
		return index;
	}

	@Override
	public void setCount(int index) {
		this.index = index;
	}

	@Override
	public void bindSource(ConfigSource reader) {
		// The key "value" must match the key that bindUpdatableSource writes.
		value = reader.getConfig().getString("value");
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		PropertyHolder propertiesHolder = new PropertyHolder();
		// A null value is stored as "", so it is read back as "", not null.
		propertiesHolder.setString("value", value);
		writer.setConfig(propertiesHolder);
	}
}
