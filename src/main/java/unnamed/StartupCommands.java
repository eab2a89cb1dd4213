package unnamed;

/**
 * Commands that the startup wizard sends when it ends.
 */
public class StartupCommands {

	/**
	 * The first-start event: its handlers run the initial scan and refresh what depends on the
	 * finished setup.
	 */
	public static final EventKey<NoData> RUN_INITIAL_SCAN = Settings2.NO_DATA_EVENT_8;

	/**
	 * Sent when the startup wizard ends without an activated license.
	 */
	public static final CommandCode<NoData, NoData> NOT_ACTIVATED_AFTER_STARTUP = EventTypes.command("NOT_ACTIVATED_AFTER_STARTUP");
}
