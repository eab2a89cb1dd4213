/*
 * Always-enabled archivable log monitor named sim_matching. Its five public prefixes are short
 * labels that each end in a colon and a space, ready to start a log line.
 */
package unnamed;

/*
 * Debug log for SIM card matching.
 */
public class SimMatchingTable extends ArchivableLogMonitor {

	public static String initLogPrefix = "INI: ";
	public static String cssLogPrefix = "CSS: ";
	public static String ciLogPrefix = "CI: ";
	public static String ldLogPrefix = "LD: ";
	public static String udLogPrefix = "UD: ";

	public SimMatchingTable() {
		super();
	}

	@Override
	public String getLogName() {
		return "sim_matching";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
