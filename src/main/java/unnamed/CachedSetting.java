package unnamed;

/**
 * Provides caching for settings that are needed frequently. Listening to
 * settings changes is built in.
 * 
 * @param <T>
 *            Type of cached setting
 * 
 */
public abstract class CachedSetting<T> {
	/**
	 * Setting key of cached setting
	 */
	private SettingKey<T> settingKey;

	/**
	 * Listener added to settings changes
	 */
	private SettingListener listener;

	/**
	 * Cached value
	 */
	private T value;

	/**
	 * Initializes new instance of {@code CachedSetting}
	 * 
	 * @param settingKey
	 *            Setting key of setting which needs to be cached
	 */
	public CachedSetting(SettingKey<T> settingKey) {
		// Keeps the cache in step with external changes. data is cast unchecked, so the setting
		// must deliver a T.
		listener = new SettingListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
				value = (T) data;
			}
		};

		this.settingKey = settingKey;
		// Registered for the lifetime of the object; this class never removes it.
		Settings3.addListener(this.settingKey, listener);

		if (Settings3.isSet(this.settingKey)) {
			value = Settings3.getValue(this.settingKey);
		}
	}

	/**
	 * Obtains value of cached setting
	 * 
	 * @return Value of cached setting
	 * 
	 * @throws GenericException
	 *             If value could not be obtained
	 */
	public T get() throws GenericException {
		T result = null;

		// Only a non-null default that passes isValid is cached and persisted. Other defaults are
		// returned but not cached, so loadDefault runs again on the next call.
		if (value != null) {
			result = value;
		} else {
			result = loadDefault();

			if (result != null && isValid(result)) {
				set(result);
			}
		}

		return result;
	}

	protected boolean isValid(T value) {
		boolean result = true;

		// Only strings are checked, and a blank string is invalid. Subclasses may override.
		if (value instanceof String) {
			String valueStr = (String) value;

			if (StringUtils.isBlank(valueStr)) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Obtains value of cached setting. In case of exception this method
	 * returns {@code defaultValue} and does not throw exception.
	 * 
	 * @param defaultValue
	 *            Default value which should be returned in case of exception
	 */
	public T getOrDefault(T defaultValue) {
		T cachedValue = null;

		// A GenericException falls back silently, while any other Throwable is logged first.
		try {
			cachedValue = get();
		} catch (GenericException e) {
			cachedValue = defaultValue;
		} catch (Throwable ex) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${461}", ex});
			cachedValue = defaultValue;
		}

		return cachedValue;
	}

	/**
	 * Sets value of cached setting
	 * 
	 * @param value
	 *            New value of cached setting
	 */
	public void set(T value) {
		if (value != null) {
			// An equal value skips persistence. The cache updates at once, but Settings3 is
			// written later on the main thread, so for a moment it can hold the older value.
			if (!value.equals(this.value)) {
				this.value = value;

				MainThreadScheduler.getInstance().runOnMainThread(new Task() {
					@Override
					public void run() {
						Settings3.setValue(settingKey, value);
					}
				});
			}
		} else {
			// Null is never stored, only logged.
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${462}"});
		}
	}

	/**
	 * Loads default value of cached setting if no value was cached
	 * 
	 * @return Value which should be cached
	 * 
	 * @throws GenericException
	 *             If default value could not be obtained
	 */
	protected abstract T loadDefault() throws GenericException;
}
