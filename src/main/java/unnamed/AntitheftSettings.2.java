package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * These strings are the stored key names. Keep them unchanged, including the ANTIVIRUS_ prefix of
 * SMS_LOCK_TIME.
 */
@SettingsCategoryIdentifier(SettingsCategories.ANTITHEFT)
public class AntitheftSettings extends PrefKeys {
	
    public static final SettingKey<Boolean> ACTIVE = newSharedKey("ANTITHEFT_ACTIVE", Boolean.class, false);
    public static final SettingKey<Boolean> SIM_MATCHING_ACTIVE = newSharedKey("ANTITHEFT_ACTIVE_SIM_MATCHING", Boolean.class, false);
	public static final SettingKey<String> WIPE_CALLER = newKey("ANTITHEFT_WIPE_CALLER", String.class, "");
	/**
	 * 0 is idle, 1 and 2 are in progress, and 3 means a restart was requested; WipeModule drives
	 * the changes.
	 */
	public static final SettingKey<Integer> WIPE_STATE = newKey("ANTITHEFT_WIPE_STATE", Integer.class, 0);
	/**
	 * These list settings have a null default. Items are read and changed through
	 * Settings3.getList, addItem and removeItem.
	 */
	public static final SettingKey<TrustedSim> TRUSTED_SIM_LIST = newKey("ANTITHEFT_TRUSTED_SIM_LIST", TrustedSim.class, null);
	public static final SettingKey<TrustedContact> TRUSTED_CONTACT_LIST = newSharedKey("ANTITHEFT_TRUSTED_CONTACT_LIST", TrustedContact.class, null);
	public static final SettingKey<String> SMS_LOCK_SENDER = newKey("ANTITHEFT_SMS_LOCK_SENDER", String.class, "");
	public static final SettingKey<Long> SMS_LOCK_TIME = newKey("ANTIVIRUS_SMS_LOCK_TIME", Long.class, 0L);
	/**
	 * startWipe and confirmWipe overwrite these two flags before a wipe starts.
	 */
	public static final SettingKey<Boolean> WIPE_REWRITE_STORAGE_AFTER_WIPE = newKey("ANTITHEFT_WIPE_REWRITE_STORAGE_AFTER_WIPE", Boolean.class, true);
	public static final SettingKey<Boolean> WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE = newKey("ANTITHEFT_WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE", Boolean.class, false);
	public static final SettingKey<CompanyInfo> COMPANY_INFO = newSharedKey("ANTITHEFT_COMPANY_INFO", CompanyInfo.class, CompanyInfo.DEFAULT);
	public static final SettingKey<Boolean> WIZARD_FULL_COMPLETED = newKey("ANTITHEFT_WIZARD_FULL_COMPLETED", Boolean.class, false);
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_ON_LOCK_PASSWORD = newKey("ANTITHEFT_PROACTIVE_PROTECTION_ON_LOCK_PASSWORD", Boolean.class, true);
	/**
	 * Defaults are 2 failed attempts and a correction time of 15.
	 */
	public static final SettingKey<Integer> PROACTIVE_PROTECTION_LOCK_FAIL_ATTEMPTS = newKey("ANTITHEFT_PROACTIVE_PROTECTION_LOCK_FAIL_ATTEMPTS", Integer.class, 2);
	public static final SettingKey<Integer> PROACTIVE_PROTECTION_CORRECTION_TIME = newKey("ANTITHEFT_PROACTIVE_PROTECTION_CORRECTION_TIME", Integer.class, 15);
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_ON_SIM_GUARD = newKey("ANTITHEFT_PROACTIVE_PROTECTION_ON_SIM_GUARD", Boolean.class, true);
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_PHOTOS_TO_GALLERY = newKey("ANTITHEFT_PROACTIVE_PROTECTION_PHOTOS_TO_GALLERY", Boolean.class, true);
}
