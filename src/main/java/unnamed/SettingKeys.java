/*
 * Declares twelve command codes, one per name in SettingKeyNames, and the application's stored
 * setting keys, each given a name, a value type and a starting value.
 */
package unnamed;

import java.util.List;

public class SettingKeys extends EventTypes {

	/**
	 * Names for the command codes below, used in order: KEY_A by BOOLEAN_SETTING_A through KEY_L
	 * by BOOLEAN_SETTING_L.
	 */
	public interface SettingKeyNames extends EventTypeNames {
		String KEY_A = "${860}";
		String KEY_B = "${861}";
		String KEY_C = "${862}";
		String KEY_D = "${863}";
		String KEY_E = "${864}";
		String KEY_F = "${865}";
		String KEY_G = "${866}";
		String KEY_H = "${867}";
		String KEY_I = "${868}";
		String KEY_J = "${869}";
		String KEY_K = "${870}";
		String KEY_L = "${871}";
	}

	/**
	 * createCode puts the given class first in the code's types and NoData second, as in
	 * CommandCode<Boolean, NoData>.
	 */
	public static final CommandCode<Boolean, NoData> BOOLEAN_SETTING_A = createCode(SettingKeyNames.KEY_A, Boolean.class);
	/**
	 * With NoData.class the code carries no data in either position.
	 */
	public static final CommandCode<NoData, NoData> OBJECT_SETTING_B = createCode(SettingKeyNames.KEY_B, NoData.class);
	/**
	 * Same types as BOOLEAN_SETTING_A; only the name tells the two codes apart.
	 */
	public static final CommandCode<Boolean, NoData> BOOLEAN_SETTING_C = createCode(SettingKeyNames.KEY_C, Boolean.class);
	/**
	 * Inverse codes swap the type order: NoData goes in and Boolean comes out, unlike the
	 * regular codes.
	 */
	public static final CommandCode<NoData, Boolean> BOOLEAN_SETTING_D = createInverseCode(SettingKeyNames.KEY_D, Boolean.class);
	public static final CommandCode<String, NoData> STRING_SETTING_E = createCode(SettingKeyNames.KEY_E, String.class);
	/**
	 * SETTING_F and SETTING_G share the HistoryItem type but have separate names, so they are
	 * distinct codes.
	 */
	public static final CommandCode<HistoryItem, NoData> SETTING_F = createCode(SettingKeyNames.KEY_F, HistoryItem.class);
	public static final CommandCode<HistoryItem, NoData> SETTING_G = createCode(SettingKeyNames.KEY_G, HistoryItem.class);
	/**
	 * Raw List type, so the element type is not checked where the code is used.
	 */
	public static final CommandCode<List, NoData> LIST_SETTING_H = createCode(SettingKeyNames.KEY_H, List.class);
	public static final CommandCode<String, NoData> STRING_SETTING_I = createCode(SettingKeyNames.KEY_I, String.class);
	public static final CommandCode<String, NoData> STRING_SETTING_J = createCode(SettingKeyNames.KEY_J, String.class);
	public static final CommandCode<Boolean, NoData> BOOLEAN_SETTING_K = createCode(SettingKeyNames.KEY_K, Boolean.class);
	/**
	 * Inverse code like BOOLEAN_SETTING_D, with NoData in and Boolean out.
	 */
	public static final CommandCode<NoData, Boolean> BOOLEAN_SETTING_L = createInverseCode(SettingKeyNames.KEY_L, Boolean.class);


	/**
	 * Stored settings of the application, read and written through Settings3.
	 */
	public static final SettingKey<Boolean> INITIAL_WIZARD_FINISHED = new SettingKey<>("INITIAL_WIZARD_FINISHED", Boolean.class, false);
	/**
	 * Each key here is built from a name string equal to its field name, the value type and a
	 * starting value: false for most booleans, 0L for longs and an empty string for text.
	 */
	public static final SettingKey<Boolean> EULA_ACCEPTED = new SettingKey<>("EULA_ACCEPTED", Boolean.class, false);
	/**
	 * Not a new key: the same object as PrefKeys.LANGUAGE, so both names refer to one setting.
	 */
	public static final SettingKey<String> UI_LANGUAGE = PrefKeys.LANGUAGE;
	/**
	 * The Long-typed keys all start at 0L.
	 */
	public static final SettingKey<Long> MAIN_ACTIVITY_LAUNCH_TIME = new SettingKey<>("MAIN_ACTIVITY_LAUNCH_TIME", Long.class, 0L);
	public static final SettingKey<Long> SETTINGS_REFRESH_TIME = new SettingKey<>("SETTINGS_REFRESH_TIME", Long.class, 0L);
	public static final SettingKey<Long> PERIODIC_TASK_TIMESTAMP = new SettingKey<>("PERIODIC_TASK_TIMESTAMP", Long.class, 0L);
	public static final SettingKey<Long> LAST_WEEKLY_REFRESH_TIME = new SettingKey<>("LAST_WEEKLY_REFRESH_TIME", Long.class, 0L);
	public static final SettingKey<Long> LAST_DAILY_REFRESH_TIME = new SettingKey<>("LAST_DAILY_REFRESH_TIME", Long.class, 0L);
	public static final SettingKey<Boolean> INSTALLED_DB_PENDING = new SettingKey<>("INSTALLED_DB_PENDING", Boolean.class, false);
	public static final SettingKey<Boolean> FLAG_ENABLED = new SettingKey<>("FLAG_ENABLED", Boolean.class, false);
	/**
	 * The only boolean key in this list that starts as true.
	 */
	public static final SettingKey<Boolean> CONFIRMATION_REQUIRED = new SettingKey<>("CONFIRMATION_REQUIRED", Boolean.class, true);
	public static final SettingKey<Boolean> DOMESTIC_SIM_CHECK = new SettingKey<>("DOMESTIC_SIM_CHECK", Boolean.class, false);
	/**
	 * String keys start as an empty string rather than null.
	 */
	public static final SettingKey<String> LOCK_MESSAGE = new SettingKey<>("LOCK_MESSAGE", String.class, "");
	public static final SettingKey<String> ECP_SERVER = new SettingKey<>("ECP_SERVER", String.class, "");
	/** When set (e.g. "http://127.0.0.1:8080"), every server request goes to this address instead. */
	public static final SettingKey<String> SERVER_ADDRESS = new SettingKey<>("SERVER_ADDRESS", String.class, "");
	public static final SettingKey<String> SEAT_DATA_REQUEST_HASH = new SettingKey<>("SEAT_DATA_REQUEST_HASH", String.class, "");
	public static final SettingKey<String> LICENSE_CATEGORY = new SettingKey<>("LICENSE_CATEGORY", String.class, "");
	public static final SettingKey<String> LOGIN = new SettingKey<>("LOGIN", String.class, "");
	public static final SettingKey<String> ACTIVATION_KEY = new SettingKey<>("ACTIVATION_KEY", String.class, "");
	public static final SettingKey<String> ACCOUNT_TOKEN = new SettingKey<>("ACCOUNT_TOKEN", String.class, "");
	public static final SettingKey<Boolean> PREMIUM_ACTIVE = new SettingKey<>("PREMIUM_ACTIVE", Boolean.class, false);
	public static final SettingKey<Boolean> PREMIUM_PROMO_PENDING = new SettingKey<>("PREMIUM_PROMO_PENDING", Boolean.class, false);
	public static final SettingKey<Boolean> PREMIUM_PROMO_SENT = new SettingKey<>("PREMIUM_PROMO_SENT", Boolean.class, false);
	public static final SettingKey<Boolean> UNINSTALL_REPORT_SENT = new SettingKey<>("UNINSTALL_REPORT_SENT", Boolean.class, false);
	public static final SettingKey<String> SUPPORT_DESCRIPTION = new SettingKey<>("SUPPORT_DESCRIPTION", String.class, "");
	public static final SettingKey<String> FIREBASE_CONFIGURATION = new SettingKey<>("FIREBASE_CONFIGURATION", String.class, "");
	public static final SettingKey<Long> FIREBASE_CONFIGURATION_TIMESTAMP = new SettingKey<>("FIREBASE_CONFIGURATION_TIMESTAMP", Long.class, 0L);
	public static final SettingKey<Long> ANALYTICS_TRIAL_START = new SettingKey<>("ANALYTICS_TRIAL_START", Long.class, 0L);
	public static final SettingKey<String> CAMPAIGN_REFERRER = new SettingKey<>("CAMPAIGN_REFERRER", String.class, "");
}
