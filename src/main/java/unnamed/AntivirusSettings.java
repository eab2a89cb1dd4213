/*
 * Declares the antivirus category's typed setting keys and builds each one once in the static
 * initializer through createSetting or createInternalSetting inherited from PrefKeys. Each call
 * gives a stored key string, a value class, a default and, for most keys, an access right of ADMIN
 * or EVERYONE. The class annotation ties these keys to the antivirus settings category.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.ANTIVIRUS)
public class AntivirusSettings extends PrefKeys {

	/**
	 * Every key is final with no initializer, so the static block below must assign each one
	 * exactly once or the class will not compile.
	 */
	public static final SettingKey<Boolean> REAL_TIME_PROTECTION;
	public static final SettingKey<Boolean> ACTIVE_SCHEDULED_SCAN;
	public static final SettingKey<Boolean> SCAN_WHILE_CHARGING;
	public static final SettingKey<Integer> LAST_SCAN_DB_VERSION;
	public static final SettingKey<Integer> DATABASE_UPDATE_INTERVAL;
	public static final SettingKey<Boolean> DETECT_UNSAFE_APPLICATIONS;
	public static final SettingKey<Boolean> BLOCK_UNRESOLVED_THREATS;

	public static final SettingKey<Boolean> DETECT_UNWANTED_APPLICATIONS;
	public static final SettingKey<SimpleThreatInfo> IGNORE_THREATS_LIST;
	public static final SettingKey<Integer> DB_UPDATE_SERVER;
	public static final SettingKey<ScanSchedule> SCHEDULED_SCAN;
	public static final SettingKey<MirrorItem> UPDATE_MIRROR;

	public static final SettingKey<Integer> SCANNER_LEVEL;
	public static final SettingKey<Integer> SCANNER_LEVEL_AUTOMATIC_SCANS;

	public static final SettingKey<Boolean> CLOUD_HASHES_CALCULATED;
	public static final SettingKey<Boolean> OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY;
	public static final SettingKey<Integer> OLD_VIRUS_DB_NOTIFICATION_INTERVAL;
	public static final SettingKey<Boolean> LIVE_GRID_ACTIVE;
	public static final SettingKey<Boolean> DETECT_UNWANTED_APPLICATIONS_BETA;
	public static final SettingKey<Long> DATABASE_LAST_CHECK;
	public static final SettingKey<Long> UPDATE_FAILURE_COUNT;

	static {
		// The arguments are key string, value class, default and access right; real-time
		// protection defaults to on and only ADMIN may change it.
		REAL_TIME_PROTECTION = createSetting("ANTIVIRUS_REAL_TIME_PROTECTION", Boolean.class, true, AccessRight.ADMIN);
		ACTIVE_SCHEDULED_SCAN = createSetting("ANTIVIRUS_ACTIVE_SCHEDULED_SCAN", Boolean.class, false, AccessRight.ADMIN);
		SCAN_WHILE_CHARGING = createSetting("ANTIVIRUS_SCAN_WHILE_CHARGING", Boolean.class, false, AccessRight.EVERYONE);
		// This internal key passes an access right, while the other internal keys below pass only
		// three arguments.
		LAST_SCAN_DB_VERSION = createInternalSetting("ANTIVIRUS_LAST_SCAN_DB_VERSION", Integer.class, 0, AccessRight.EVERYONE);
		// The default 24 * 60 is the constant 1440.
		DATABASE_UPDATE_INTERVAL = createSetting("ANTIVIRUS_DATABASE_UPDATE_INTERVAL", Integer.class, 24 * 60, AccessRight.ADMIN);

		DETECT_UNSAFE_APPLICATIONS = createSetting("ANTIVIRUS_DETECT_UNSAFE_APPLICATIONS", Boolean.class, false, AccessRight.ADMIN);
		BLOCK_UNRESOLVED_THREATS = createSetting("ANTIVIRUS_BLOCK_UNRESOLVED_THREATS", Boolean.class, false, AccessRight.ADMIN);

		DETECT_UNWANTED_APPLICATIONS = createSetting("ANTIVIRUS_DETECT_UNWANTED_APPLICATIONS", Boolean.class, true,
				AccessRight.ADMIN);
		// Uses the three-argument form, with a null default and no access right.
		IGNORE_THREATS_LIST = createSetting("ANTIVIRUS_IGNORE_THREATS_LIST", SimpleThreatInfo.class, null);
		DB_UPDATE_SERVER = createSetting("ANTIVIRUS_DB_UPDATE_SERVER", Integer.class, 0, AccessRight.ADMIN);
		// Several key strings, such as this one, SCANNER_LEVEL and LIVE_GRID_ACTIVE, lack the
		// ANTIVIRUS_ prefix; the strings are kept exactly as given.
		SCHEDULED_SCAN = createSetting("SCHEDULED_SCAN", ScanSchedule.class, ScanSchedule.DEFAULT, AccessRight.ADMIN);
		UPDATE_MIRROR = createSetting("ANTIVIRUS_UPDATE_MIRROR", MirrorItem.class, null, AccessRight.ADMIN);

		// The internal scanner level and the admin-controlled level for automatic scans both
		// default to 1.
		SCANNER_LEVEL = createInternalSetting("SCANNER_LEVEL", Integer.class, 1);
		SCANNER_LEVEL_AUTOMATIC_SCANS = createSetting("SCANNER_LEVEL_AUTOMATIC_SCANS", Integer.class, 1, AccessRight.ADMIN);

		CLOUD_HASHES_CALCULATED = createInternalSetting("ANTIVIRUS_CLOUD_HASHES_CALCULATED", Boolean.class, false);
		OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY = createSetting("ANTIVIRUS_OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY", Boolean.class,
				true, AccessRight.ADMIN);
		OLD_VIRUS_DB_NOTIFICATION_INTERVAL = createSetting("ANTIVIRUS_OLD_VIRUS_DB_NOTIFICATION_INTERVAL", Integer.class, 7,
				AccessRight.ADMIN);

		LIVE_GRID_ACTIVE = createSetting("LIVE_GRID_ACTIVE", Boolean.class, false, AccessRight.ADMIN);
		DETECT_UNWANTED_APPLICATIONS_BETA = createSetting("ANTIVIRUS_DETECT_UNWANTED_APPLICATIONS_BETA", Boolean.class, true,
				AccessRight.ADMIN);
		// The field name differs from its key string, which is
		// ANTIVIRUS_DATABASE_LAST_UPDATE_CHECK. The 0L literal matches the Long class, whereas a
		// plain 0 would box to Integer.
		DATABASE_LAST_CHECK = createInternalSetting("ANTIVIRUS_DATABASE_LAST_UPDATE_CHECK", Long.class, 0L);
		UPDATE_FAILURE_COUNT = createInternalSetting("ANTIVIRUS_UPDATE_FAILURE_COUNT", Long.class, 0L);

	}

}
