/*
 * Builds the Antivirus section of a diagnostics report. fillReport writes a fixed sequence of
 * labelled settings, statistics and values into the builder, then appends the virus database
 * module version when the module list reports one. The update-server label comes from the stored
 * server setting, with a mirror address or a "Not Set" marker folded in.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

/**
 * Adds information about the state and configuration of the Anti-Virus module.
 */
public class AntivirusInfoProvider extends DiagnosticsReporter {

    @Override
    protected void fillReport(EventListBuilder builder) {
        // Each add call returns the builder, so the entries are chained and appear under the
        // Antivirus category in this order.
        builder.setCategory("Antivirus").
                addSetting("Realtime scan", AntivirusSettings.REAL_TIME_PROTECTION).
                addStatisticSetting("Scheduled Scan", AntivirusSettings.ACTIVE_SCHEDULED_SCAN).
                addStatisticSetting("On Charger Scan", AntivirusSettings.SCAN_WHILE_CHARGING).
                addStatistic("Scheduled Scan Scanner Level", LabelFormatter.describeScanMode(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS)).
                addSetting("Detect Unsafe Apps", AntivirusSettings.DETECT_UNSAFE_APPLICATIONS).
                addSetting("Detect Unwanted Apps", AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA).
                addSetting("Live Grid", AntivirusSettings.LIVE_GRID_ACTIVE).
                addStatistic("Database Update Period", LabelFormatter.describeUpdateInterval(AntivirusSettings.DATABASE_UPDATE_INTERVAL)).
                addValue("Scanner Level", LabelFormatter.describeScanMode(AntivirusSettings.SCANNER_LEVEL)).
                addValue("Quarantine Files count", LabelFormatter.describeItemCount(QuarantinePaths.getQuarantineSpace())).
                addCount("WhiteList Rules count", Settings3.getList(AntivirusSettings.IGNORE_THREATS_LIST)).
                addValue("Update Url", getUpdateServerName());
        addVirusDatabaseVersion(builder);
    }

    private void addVirusDatabaseVersion(EventListBuilder builder) {
        // The dispatched module list is read as (module id, version) pairs; when it is empty
        // nothing is added.
        List<Pair<Integer, String>> modules = (List<Pair<Integer, String>>) EventDispatcher.dispatch(HandlerCommands.MODULE_LIST).getResult();
        if (!modules.isEmpty()) {
            String virusDbVersion = null;
            for (Pair<Integer, String> module : modules) {
                // 25 identifies the virus database module
                if (module.first == 25) {
                    virusDbVersion = module.second;
                    break;
                }
            }
            // The entry is skipped when no pair matched (the version stays null) or when the
            // matched version is blank.
            if (!StringUtils.isBlank(virusDbVersion)) {
                builder.addValue("Virus database module", virusDbVersion);
            }
        }
    }

    private String getUpdateServerName() {
        String result = "release";
        // Value 1 gives pre_release, and value 2 uses the mirror address when it is set and
        // non-blank; any other value keeps release.
        int updateServer = Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER);
        if (updateServer == 1) {
            result = "pre_release";
        } else if (updateServer == 2) {
            MirrorItem mirrorItem = Settings3.getValue(AntivirusSettings.UPDATE_MIRROR);
            if (mirrorItem != null && !StringUtils.isBlank(mirrorItem.getAddress())) {
                result = mirrorItem.getAddress();
            }
        }
        // An unset key still uses the branch result, e.g. an unset key with the release fallback
        // reports "Not Set (release)".
        if (!Settings3.isSet(AntivirusSettings.DB_UPDATE_SERVER)) {
            result = StringUtils.format("%s (%s)", "Not Set", result);
        }
        return result;
    }

}
