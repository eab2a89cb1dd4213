/*
 * Decides which analytics reports are enabled by comparing a minimum version code for each
 * category with the running app's version code. A category is on when its minimum is at or below
 * the current code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportingConfiguration {
	/**
	 * A minimum of Long.MAX_VALUE means disabled, since no version code can reach it.
	 */
	private long uiScreensAndEventsVersion = Long.MAX_VALUE;
	private long errorsVersion = Long.MAX_VALUE;
	private long statisticsVersion = Long.MAX_VALUE;
	private long currentVersion = AppInfo.getVersionCode();

	public static final ReportingConfiguration DEFAULT = new ReportingConfiguration();


	public ReportingConfiguration() {
	}

	public ReportingConfiguration(long uiScreensAndEventsReportingConfiguration,
		long errorsConfigurationReportingConfiguration,
		long statisticsConfigurationReportingConfiguration) {
		uiScreensAndEventsVersion = uiScreensAndEventsReportingConfiguration;
		errorsVersion = errorsConfigurationReportingConfiguration;
		statisticsVersion = statisticsConfigurationReportingConfiguration;
	}

	public boolean isEventsEnabled() {
		return isVersionSupported(uiScreensAndEventsVersion);
	}

	public boolean isErrorsEnabled() {
		return isVersionSupported(errorsVersion);
	}

	public boolean isStatisticsEnabled() {
		return isVersionSupported(statisticsVersion);
	}

	private boolean isVersionSupported(long minTrackingVersion) {
		return minTrackingVersion <= currentVersion;
	}

	public static ReportingConfiguration parse(String analyticsJson) {
		// Blank or malformed JSON yields the shared DEFAULT, in which all three categories are
		// off.
		ReportingConfiguration result = DEFAULT;
		try {
			if (!StringUtils.isBlank(analyticsJson)) {
				final JSONObject jsonObject = new JSONObject(analyticsJson);
				// Missing keys default to MAX_VALUE. For example, FirebaseMinVersionEvents of 120
				// with a current code of 125 enables events, while 130 disables them.
				result = new ReportingConfiguration(
					jsonObject.optLong("FirebaseMinVersionEvents", Long.MAX_VALUE),
					jsonObject.optLong("FirebaseMinVersionErrors", Long.MAX_VALUE),
					jsonObject.optLong("FirebaseMinVersionStatistics", Long.MAX_VALUE));
			}
		} catch (JSONException ignore) {
		}
		return result;
	}
}
