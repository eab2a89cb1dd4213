package unnamed;

import java.util.List;

/**
 * Command codes for settings. Each pairs one name from SettingKeyNames with a value type.
 */
public class SettingKeys extends EventTypes {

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

	public static final CommandCode<Boolean, SettingData> BOOLEAN_SETTING_A = createCode(SettingKeyNames.KEY_A, Boolean.class);
	public static final CommandCode<SettingData, SettingData> OBJECT_SETTING_B = createCode(SettingKeyNames.KEY_B, SettingData.class);
	public static final CommandCode<Boolean, SettingData> BOOLEAN_SETTING_C = createCode(SettingKeyNames.KEY_C, Boolean.class);
	/**
	 * Inverse codes swap the type order: SettingData goes in and Boolean comes out, unlike the
	 * regular codes.
	 */
	public static final CommandCode<SettingData, Boolean> BOOLEAN_SETTING_D = createInverseCode(SettingKeyNames.KEY_D, Boolean.class);
	public static final CommandCode<String, SettingData> STRING_SETTING_E = createCode(SettingKeyNames.KEY_E, String.class);
	public static final CommandCode<HistoryItem, SettingData> SETTING_F = createCode(SettingKeyNames.KEY_F, HistoryItem.class);
	public static final CommandCode<HistoryItem, SettingData> SETTING_G = createCode(SettingKeyNames.KEY_G, HistoryItem.class);
	/**
	 * Raw List type, so the element type is not checked.
	 */
	public static final CommandCode<List, SettingData> LIST_SETTING_H = createCode(SettingKeyNames.KEY_H, List.class);
	public static final CommandCode<String, SettingData> STRING_SETTING_I = createCode(SettingKeyNames.KEY_I, String.class);
	public static final CommandCode<String, SettingData> STRING_SETTING_J = createCode(SettingKeyNames.KEY_J, String.class);
	public static final CommandCode<Boolean, SettingData> BOOLEAN_SETTING_K = createCode(SettingKeyNames.KEY_K, Boolean.class);
	/**
	 * Inverse code like BOOLEAN_SETTING_D, with SettingData in and Boolean out.
	 */
	public static final CommandCode<SettingData, Boolean> BOOLEAN_SETTING_L = createInverseCode(SettingKeyNames.KEY_L, Boolean.class);

}
