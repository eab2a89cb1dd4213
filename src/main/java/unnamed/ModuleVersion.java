package unnamed;

/**
 * Version information of an Engine module.
 */
public class ModuleVersion {
	/**
	 * Empty (all zero) module version
	 */
	public static final ModuleVersion EMPTY = new ModuleVersion(0, 0, 0, 0, 0, "");
	/**
	 * Composite module status.
	 */
	private final int moduleState;
	/**
	 * Build number
	 */
	private final int build;
	/**
	 * Version
	 */
	private final int version;
	/**
	 * Creation date
	 */
	private final int date;
	/**
	 * Version text
	 */
	private String versionText = "";
	/**
	 * Module id
	 */
	private final int moduleId;

	/**
	 * Constructs ModuleVersion structure
	 * 
	 * @param moduleId
	 *            Module id
	 * @param moduleState
	 *            State of the module - number
	 * @param build
	 *            Build number
	 * @param version
	 *            Version number
	 * @param date
	 *            Creation date number
	 * @param versionText
	 *            Version text
	 */
	public ModuleVersion(int moduleId, int moduleState, int build, int version,
			int date, String versionText) {
		// Constructor order is id, state, build, version, date, text.
		this.moduleId = moduleId;
		this.moduleState = moduleState;
		this.build = build;
		this.version = version;
		this.date = date;
		this.versionText = versionText;
	}

	/**
	 * Returns module state - number
	 * 
	 * @return Module state - number
	 */
	public int getState() {
		return moduleState;
	}

	/**
	 * Returns build
	 * 
	 * @return Build
	 */
	public int getBuild() {
		return build;
	}

	/**
	 * Returns version
	 * 
	 * @return Version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Returns year
	 * 
	 * @return Year
	 */
	private int getYear() {
		// date packs years since 1970 in the bits from 16 up, the month in bits 8 to 15 and the
		// day in bits 0 to 7.
		return (date >> 16) + 1970;
	}

	/**
	 * Returns month
	 * 
	 * @return Month
	 */
	private int getMonth() {
		return (date >> 8) & 0xff;
	}

	/**
	 * Returns day
	 * 
	 * @return Day
	 */
	private int getDay() {
		return (date) & 0xff;
	}

	/**
	 * Returns display name of module (full name without the parenthesized part)
	 *
	 * @return Display name of module
	 */
	public String getDisplayName() {
		// The match is greedy from the first "(" to the last ")", e.g. "Core (a) b (c)" gives
		// "Core".
		return getVersionText().replaceAll("\\(.*\\)", "").trim();
	}

	private String getVersionText() {
		// Guards a null text passed to the constructor.
		return StringUtils.emptyIfNull(versionText);
	}

	/**
	 * Returns pretty representation of module details
	 * 
	 * @return Module details representation
	 */
	@Override
	public String toString() {
		// Text that already ends with a parenthesized part is returned as is; otherwise the date
		// is appended as (YYYYMMDD) with a zero-padded month and day.
		return (getVersionText().matches(".*\\(.*\\)")) ? getVersionText() :
				getVersionText().trim() +
						" (" + getYear() + StringUtils.format("%02d", new Object[]{getMonth()}) + StringUtils.format(
						"%02d", new Object[]{getDay()}) + ")";
	}

}
