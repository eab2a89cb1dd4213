package unnamed;

/**
 * Antiphishing setting commands under the names the pages use; AntiphishingManager handles them.
 */
public class SettingCommands {

	/**
	 * Answers whether the user ignores the accessibility prompt.
	 */
	public static final CommandCode<NoData, Boolean> accessibilityIssueIgnored = SettingKeys.BOOLEAN_SETTING_L;

	public static final CommandCode<Boolean, NoData> setAccessibilityIssueIgnored = SettingKeys.BOOLEAN_SETTING_K;
}
