package unnamed;

public class BlockSettings extends ExtendedEventTypes {
	/**
	 * Names repeat the key strings below; keep each pair identical.
	 */
	public interface BlockKeys extends PreferenceKeyBase {
		String enableName = "${909}";
		String disableName = "${910}";
		String ruleName = "${911}";
		String notifyName = "${913}";
		String autoStartName = "${912}";
		String logName = "${914}";
		String ownerName = "${915}";
		String modeName = "${916}";
	}

	public static final EventKey<NoData> enableKey = noDataEvent("${909}");
	/**
	 * Fired by CallStateMonitor each time a call that was off hook returns to idle.
	 */
	public static final EventKey<NoData> disableKey = noDataEvent("${910}");
	public static final EventKey<LogEntry> ruleKey = dataEvent("${911}", LogEntry.class);
	public static final EventKey<NoData> notifyKey = noDataEvent("${913}");
	/**
	 * Reads false until a value is stored.
	 */
	public static final DefaultKey<Boolean> autoStartKey = valueWithDefault("${912}", Boolean.class, Boolean.valueOf(false));
	public static final EventKey<NoData> logKey = noDataEvent("${914}");
	public static final EventKey<SmsMessageReader.MessageRecord> ownerKey = dataEvent("${915}", SmsMessageReader.MessageRecord.class);
	public static final EventKey<SmsMessageReader.MessageRecord> modeKey = dataEvent("${916}", SmsMessageReader.MessageRecord.class);

	/**
	 * The events AntispamCore follows only while it is active: new messages to check and the end
	 * of a call.
	 */
	public static final EventKey<NoData> rulesChangedKey = enableKey;
	public static final EventKey<NoData> settingsChangedKey = disableKey;
	/**
	 * A changed permission, which can change the antispam status.
	 */
	public static final EventKey<String> settingsEventKey = stringEvent9;
}
