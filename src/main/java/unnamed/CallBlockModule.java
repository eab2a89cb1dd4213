/*
 * Names the asynchronous file log "call_block" and holds two public log-line prefixes.
 */
package unnamed;

public class CallBlockModule extends FileLogMonitor {
	public static String loadLogPrefix = "LOAD: ";
	public static String blockLogPrefix = "BL: ";

	@Override
	protected boolean isAsync() {
		return true;
	}

	@Override
	public String getLogName() {
		return "call_block";
	}
}
