package unnamed;

/**
 * An event key that holds a value: the dispatcher keeps the last data set for it and answers the
 * default value until then.
 */
public class DefaultKey<TData> extends EventKey<TData> {
	public DefaultKey(String name, Class<TData> dataType, TData defaultValue) {
		super(name, dataType, defaultValue);
	}

	public TData getDefaultValue() {
		return getInitialData();
	}
}
