/*
 * Moves antivirus settings kept under legacy keys into their current AntivirusSettings entries,
 * but only when upgrading from version 0. onUpgrade runs the steps in a fixed order. Each step
 * acts only when its legacy value is set or customised, and converts or copies it through
 * Settings3. Most steps then remove the legacy key from the store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AntivirusSettingsUpgrade extends SettingsUpgrade {

	/**
	 * The value is passed to setTimeInMinutes, so it holds minutes despite the key name; the
	 * default is 12 * 60 = 720.
	 */
	private final SettingKey<Integer> scheduledScanHour = new SettingKey<>("ANTIVIRUS_SCHEDULED_SCAN_AT_HOUR", Integer.class, 12 * 60);

	private final SettingKey<Integer> scheduledScanDays = new SettingKey<>("ANTIVIRUS_SCHEDULED_SCAN_DAYS", Integer.class, 0);

	private final SettingKey<String> updateServer = new SettingKey<>("ANTIVIRUS_DB_UPDATE_SERVER", String.class, "");

	private final SettingKey<String> defaultResolveAction = new SettingKey<>("ANTIVIRUS_DEFAULT_RESOLVE_ACTION", String.class, "");

	private final SettingKey<Boolean> charonActive = new SettingKey<>("CHARON_ACTIVE", Boolean.class, false);

	private final SettingKey<Long> databaseLastCheck = new SettingKey<>("ANTIVIRUS_DATABASE_LAST_CHECK", Long.class, 0L);

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		// Any fromVersion other than 0 leaves the store unchanged.
		if (fromVersion == 0) {
			migrateDefaults();
			migrateScheduledScan();
			migrateIgnoredThreats();
			migrateUpdateServer();
			migrateCharonFlag();
			migrateLastCheck();
			migrateBetaFlag();

			// The legacy default resolve action has no new counterpart here, so it is only
			// removed.
			getStore().removeValue(defaultResolveAction);
		}
	}

	private void migrateDefaults() {
		// A level of 0 is raised to 1; an unset level or any nonzero level is left as it is.
		if (Settings3.isSet(AntivirusSettings.SCANNER_LEVEL) && Settings3.getValue(AntivirusSettings.SCANNER_LEVEL) == 0) {
			Settings3.setValue(AntivirusSettings.SCANNER_LEVEL, 1);
		}
		if (Settings3.isSet(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS) && Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS) == 0) {
			Settings3.setValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS, 1);
		}
	}

	private void migrateScheduledScan() {
		// Either legacy key alone is enough to build a schedule; a field without a legacy value
		// keeps the ScanSchedule default.
		if (Settings3.isSet(scheduledScanHour) || Settings3.isSet(scheduledScanDays)) {
			ScanSchedule scheduledScanItem = new ScanSchedule();

			if (Settings3.isSet(scheduledScanDays)) {
				scheduledScanItem.setDays(Settings3.getValue(scheduledScanDays));
			}
			if (Settings3.isSet(scheduledScanHour)) {
				scheduledScanItem.setTimeInMinutes(Settings3.getValue(scheduledScanHour));
			}
			Settings3.setValue(AntivirusSettings.SCHEDULED_SCAN, scheduledScanItem);

			// The legacy keys are removed only after the combined schedule has been written.
			getStore().removeValue(scheduledScanHour);
			getStore().removeValue(scheduledScanDays);
		}
	}

	private void migrateIgnoredThreats() {
		// Only a customised list is converted; its old items are read as raw PropertyHolders and
		// the whole list is replaced by SimpleThreatInfo objects.
		if (Settings3.isCustomized(AntivirusSettings.IGNORE_THREATS_LIST)) {
			List<PropertyHolder> oldIgnoredThreats = getStore().getListItemHolders(AntivirusSettings.IGNORE_THREATS_LIST);
			List<SimpleThreatInfo> newIgnoredThreats = new ArrayList<>(oldIgnoredThreats.size());

			for (PropertyHolder ignoredThreat : oldIgnoredThreats) {
				// A non-blank value under key 10003 marks an application entry identified by that
				// value; otherwise the entry is identified by the value under 10002.
				String packageName = ignoredThreat.getString("10003");
				boolean isApplication;

				if (!StringUtils.isBlank(packageName)) {
					isApplication = true;
				} else {
					isApplication = false;
				}

				String s;

				if (isApplication) {
					s = packageName;
				} else {
					s = ignoredThreat.getString("10002");
				}

				SimpleThreatInfo newIgnoredThreat = new SimpleThreatInfo(s, ignoredThreat.getString("10000"), isApplication);
				newIgnoredThreats.add(newIgnoredThreat);
			}
			getStore().replaceItems(AntivirusSettings.IGNORE_THREATS_LIST, newIgnoredThreats);
		}
	}

	private void migrateUpdateServer() {
		if (Settings3.isSet(updateServer)) {
			int server = -1;

			String updateServerValue = Settings3.getValue(updateServer);
			// Maps the legacy value to a server index: the known default URL gives 0, "prelease"
			// gives 1, and any other non-blank value gives 2 and is also saved as a custom mirror
			// address. A blank value leaves server at -1, so no index is written.
			if ("http://update.vendor.example/mobile_updates/ad2".equals(updateServerValue)) {
				server = 0;
			} else if ("prelease".equals(updateServerValue)) {
				server = 1;
			} else if (!StringUtils.isBlank(updateServerValue)) {
				server = 2;

				MirrorItem mirrorItem = new MirrorItem();
				mirrorItem.setAddress(updateServerValue);

				Settings3.setValue(AntivirusSettings.UPDATE_MIRROR, mirrorItem);
			}
			// check if update server is even specified
			if (server != -1) {
				Settings3.setValue(AntivirusSettings.DB_UPDATE_SERVER, server);
			}
		}
	}

	private void migrateCharonFlag() {
		if (Settings3.isSet(charonActive)) {
			// Copies the legacy flag into LIVE_GRID_ACTIVE and then removes the old key.
			Settings3.setValue(AntivirusSettings.LIVE_GRID_ACTIVE, Settings3.getValue(charonActive));
			getStore().removeValue(charonActive);
		}
	}

	private void migrateLastCheck() {
		if (Settings3.isSet(databaseLastCheck)) {
			Settings3.setValue(AntivirusSettings.DATABASE_LAST_CHECK, Settings3.getValue(databaseLastCheck));
			getStore().removeValue(databaseLastCheck);
		}
	}

	private void migrateBetaFlag() {
		// Copies the current value into the beta variant; the source setting is kept.
		if (Settings3.isSet(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS)) {
			Settings3.setValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA,
					Settings3.getValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS));
		}
	}

}
