package unnamed;

import com.quanorix.commontools.common.proguard.Keep;
import com.quanorix.commontools.common.proguard.NotObfuscable;

import java.lang.reflect.Field;

/**
 * Class defining setting key ID, type, default value and access rights.
 * If T is an enum, it has to be annotated with {@link NotObfuscable} or all its constants with {@link Keep}.
 */
public class SettingKey<T> {

	/**
	 * Identifier under which the value is stored; toString returns it as well.
	 */
	private String key;

	private Class<T> valueType;

	private T defaultValue;

	private AccessRight accessRight = AccessRight.EVERYONE;

	private SettingType settingType;

	/**
	 * Create setting key
	 *
	 * @param key
	 * @param valueType
	 * @param defaultValue
	 */
	public SettingKey(String key, Class<T> valueType, T defaultValue, AccessRight defaultAccessRight, SettingType settingType) {

		// Rejects an enum type unless the whole enum carries NotObfuscable or every constant
		// carries Keep. The check runs before any field is assigned.
		if (valueType.isEnum()) {
			validateEnumConstants(valueType);
		}

		this.key = key;
		this.valueType = valueType;
		this.defaultValue = defaultValue;
		this.accessRight = defaultAccessRight;
		this.settingType = settingType;
	}

	/**
	 * Create setting key with default access rights
	 *
	 * @param key
	 * @param valueType
	 * @param defaultValue
	 */
	public SettingKey(String key, Class<T> valueType, T defaultValue) {

		// Defaults to EVERYONE access and APPLICATION_SETTING type.
		this(key, valueType, defaultValue, AccessRight.EVERYONE, SettingType.APPLICATION_SETTING);
	}

	/**
	 * Create setting key with default access rights
	 *
	 * @param key
	 * @param valueType
	 * @param defaultValue
	 */
	public SettingKey(String key, Class<T> valueType, T defaultValue, SettingType settingType) {

		this(key, valueType, defaultValue, AccessRight.EVERYONE, settingType);
	}

	public String getKey() {

		return key;
	}

	public Class<T> getValueType() {

		return valueType;
	}

	public T getDefaultValue() {

		return defaultValue;
	}

	/**
	 * Sets the default value of the key
	 *
	 * @param value
	 */
	public void setDefaultValue(T value) {

		// Changes the shared key definition, so later resets in SettingsManager store this value
		// as the default.
		defaultValue = value;
	}

	public AccessRight getAccessRight() {

		return accessRight;
	}

	@Override
	public String toString() {

		return key;
	}

	public SettingType getSettingType() {

		return settingType;
	}

	/**
	 * NotObfuscable on the enum skips the per-constant scan. Otherwise a single constant without
	 * Keep fails the check. Fields that are not enum constants are ignored.
	 */
	private void validateEnumConstants(Class<T> valueType) {

		boolean isKeepingNames = valueType.isAnnotationPresent(NotObfuscable.class);

		if (!isKeepingNames) {

			isKeepingNames = true;

			Field[] fields = valueType.getDeclaredFields();

			for (Field field : fields) {
				if (field.isEnumConstant() && !field.isAnnotationPresent(Keep.class)) {

					isKeepingNames = false;

					break;
				}
			}
		}

		if (!isKeepingNames) {
			throw new IllegalArgumentException("Enum constants has to be declared with KeepName annotation");
		}
	}
}
