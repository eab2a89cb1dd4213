/*
 * Holds a scan action, its ScanSettings2 and an array of targets; the shorter constructors wrap
 * zero or one target into that array. getTargetPaths maps each target to its getName value in the
 * same order.
 */
package unnamed;

public class ScanCommand {

	public enum ScanAction {
		NONE, SCAN_APPLICATIONS, SCAN_SYSTEM_APPLICATIONS, SCAN_MEDIA, SCAN_ANDROID_SYSTEM, SCAN_ON_ACCESS
	}

	private ScanAction action;
	private ScanSettings2 settings;
	private ScanTarget[] targets;

	public ScanCommand(ScanAction action, ScanSettings2 settings) {
		// An empty array, so getTargetPaths then returns an empty array.
		this(action, settings, new ScanTarget[0]);
	}

	public ScanCommand(ScanAction action, ScanSettings2 settings, ScanTarget target) {
		this(action, settings, new ScanTarget[] { target });
	}

	public ScanCommand(ScanAction action, ScanSettings2 settings, ScanTarget[] targets) {
		this.action = action;
		this.settings = settings;
		if (targets == null) {
			// A null array is only logged; construction continues and null is stored.
			Logger.log(LogZones.FLAG_ERROR, ScanCommand.class, new Object[] { "${1078}" });
		}
		this.targets = targets;
	}

	public ScanAction getAction() {
		return action;
	}

	public ScanSettings2 getSettings() {
		return settings;
	}

	public ScanTarget[] getTargets() {
		return targets;
	}

	public String[] getTargetPaths() {
		String[] result = new String[targets.length];
		for (int i = 0; i < targets.length; i++) {
			// Uses getName rather than a path accessor; ScanExecutor passes these strings to
			// engine.scanFolders.
			result[i] = targets[i].getName();
		}
		return result;
	}

}
