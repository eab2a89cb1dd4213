/*
 * Fills the Antitheft category of a diagnostics report with setting values and flags.
 * Proactive-protection and last-position entries appear only while the portal is active. SIM
 * matching appears only when FeatureFlags2.isSecondFlagSet() holds, and the trusted SIM count only
 * when matching is also on. The master-password option for SMS commands is listed only when that
 * module is on. Fingerprint state is listed only when the device reports fingerprint
 * authentication as possible.
 */
package unnamed;

public class AntitheftStatusReport extends DiagnosticsReporter {
	@Override
	protected void fillReport(EventListBuilder builder) {
		builder.setCategory("Antitheft");
		
		// The portal entry is always present, so readers can tell why the protective entries below
		// may be missing.
		builder.addStatisticSetting("Portal", AntitheftSettings.portalActiveSetting);
		
		if (Settings3.getValue(AntitheftSettings.portalActiveSetting)) {
			builder.addStatisticSetting("Last known position", AntitheftSettings.lastSignalFlareEnabledSetting);
			
			builder.addStatisticSetting("Proactive protection - unlock failed", AntitheftSettings.protectiveLockPasswordSetting);
			builder.addStatisticSetting("Proactive protection - Sim Guard", AntitheftSettings.protectiveSimGuardSetting);
			// These two protective values are added as integers; the rest are added as settings.
			builder.addStatisticInteger("Proactive protection - Time for correction", AntitheftSettings.protectiveCorrectionTimeSetting);
			builder.addStatisticInteger("Proactive protection - Max number of failed attempts", AntitheftSettings.protectiveLockFailAttemptsSetting);
			builder.addStatisticSetting("Proactive protection - Save to gallery", AntitheftSettings.protectivePhotosToGallerySetting);
		}

		if (FeatureFlags2.isSecondFlagSet()) {
			builder.addStatisticSetting("Sim Matching", AntitheftSettings.simMatchingSetting);
			if (Settings3.getValue(AntitheftSettings.simMatchingSetting)) {
				// Only the number of trusted SIMs is reported, formatted by LabelFormatter, never
				// the SIMs themselves.
				builder.addStatistic("Trusted Sim count", LabelFormatter.describeItemCount(Settings3.getList(AntitheftSettings.trustedSimsSetting).size()));
			}
		}

		// The friend count is formatted the same way from the list size, and the SMS commands
		// setting is chained onto the returned builder.
		builder.addValue("Trusted Friend count", LabelFormatter.describeItemCount(Settings3.getList(AntitheftSettings.trustedFriendsSetting).size())).addSetting("SMS Commands", AntitheftSettings.smsCommandsModuleSetting);
		if (Settings3.getValue(AntitheftSettings.smsCommandsModuleSetting)) {
			builder.addSetting("SMS Commands uses master password", AntitheftSettings.smsCommandsMasterPasswordSetting);
		}
		
		// The master-password query is sent with a null argument, and its reply is unboxed into
		// the flag.
		builder.addFlag("Master password set", (boolean)CommandBus.send(LicenseProperties.masterPasswordKey, null).get());

		boolean fingerprintPossible = (boolean)CommandBus.send(LicenseProperties.fingerprintAvailableKey).get();
		builder.addFlag("Fingerprint authentication possible", fingerprintPossible);
		if (fingerprintPossible) {
			builder.addFlag("Fingerprint authentication active", Settings3.getValue(AntitheftSettings.fingerprintEnabledSetting));
		}
	}

}
