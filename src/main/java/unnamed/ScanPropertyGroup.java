package unnamed;

import java.util.List;

/**
 * Command codes of the antivirus: scans, threats, scan logs, quarantine and the virus database.
 * The handlers bind to these codes by the key strings below.
 */
public class ScanPropertyGroup extends PropertyFactory {

    /**
     * Each string is the name that one code below is created with.
     */
    public interface ScanPropertyKeys {
        String protectionFlagProp = "${1011}";
        String scanOnInstallProp = "${1012}";
        String scanOnOpenProp = "${1013}";
        String heuristicProp = "${1014}";
        String archiveProp = "${1015}";
        String statusProp = "${1016}";
        String THREATS_RESOLVED = "${1017}";
        String scanItemProp = "${1018}";
        String quarantineProp = "${1019}";
        String logsFromProp = "${1020}";
        String excludeListProp = "${1021}";
        String reportProp = "${1022}";
        String pathMapProp = "${1023}";
        String includeListProp = "${1024}";
        String enabledListProp = "${1025}";
        String THREATS_CHANGED = "${1026}";
        String noticeProp = "${1027}";
        String historyProp = "${1028}";
        String renameMapProp = "${1029}";
        String retryCountProp = "${1030}";
        String pauseFlagProp = "${1031}";
        String updateProp = "${1032}";
        String versionProp = "${1033}";
        String QUARANTINE_THREATS = "${1034}";
        String tagListProp = "${1035}";
        String categoryListProp = "${1036}";
        String ownerProp = "${1037}";
        String deviceProp = "${1038}";
        String regionProp = "${1039}";
        String scheduledScanProp = "${1040}";
        String APP_THREAT_UNIGNORED = "${1041}";
        String resultTypeProp = "${1042}";
        String liveGridEnabledProp = "${1043}";
        String warningAutoProp = "${1044}";
        String warningIntervalProp = "${1045}";
        String warningAutoStateProp = "${1046}";
        String warningIntervalStateProp = "${1047}";
    }

    // scanning
    public static final CommandCode<ScanRequest, Boolean> protectionFlagProp = PropertyFactory.newTypedProperty(ScanPropertyKeys.protectionFlagProp, ScanRequest.class, Boolean.class);
    public static final CommandCode<NoData, NoData> scanOnInstallProp = PropertyFactory.newProperty(ScanPropertyKeys.scanOnInstallProp);
    public static final CommandCode<NoData, NoData> scanOnOpenProp = PropertyFactory.newProperty(ScanPropertyKeys.scanOnOpenProp);
    public static final CommandCode<NoData, Boolean> heuristicProp = PropertyFactory.newResultProperty(ScanPropertyKeys.heuristicProp, Boolean.class);
    public static final CommandCode<NoData, Boolean> archiveProp = PropertyFactory.newResultProperty(ScanPropertyKeys.archiveProp, Boolean.class);
    public static final CommandCode<NoData, ScanProgress> statusProp = PropertyFactory.newResultProperty(ScanPropertyKeys.statusProp, ScanProgress.class);
    public static final CommandCode<NoData, ScanSession> scanItemProp = PropertyFactory.newResultProperty(ScanPropertyKeys.scanItemProp, ScanSession.class);
    public static final CommandCode<NoData, NoData> pauseFlagProp = PropertyFactory.newProperty(ScanPropertyKeys.pauseFlagProp);
    public static final CommandCode<NoData, NoData> updateProp = PropertyFactory.newProperty(ScanPropertyKeys.updateProp);
    public static final CommandCode<ScanRequest, NoData> scheduledScanProp = PropertyFactory.newParamProperty(ScanPropertyKeys.scheduledScanProp, ScanRequest.class);
    public static final CommandCode<Boolean, NoData> liveGridEnabledProp = PropertyFactory.newParamProperty(ScanPropertyKeys.liveGridEnabledProp, Boolean.class);

    // threats
    public static final EventKey<List> THREATS_RESOLVED = EventFactory.stickyEvent(ScanPropertyKeys.THREATS_RESOLVED, List.class);
    public static final CommandCode<List, List> pathMapProp = PropertyFactory.newTypedProperty(ScanPropertyKeys.pathMapProp, List.class, List.class);
    public static final CommandCode<List, NoData> includeListProp = PropertyFactory.newParamProperty(ScanPropertyKeys.includeListProp, List.class);
    public static final CommandCode<List, Boolean> enabledListProp = PropertyFactory.newTypedProperty(ScanPropertyKeys.enabledListProp, List.class, Boolean.class);
    public static final EventKey<NoData> THREATS_CHANGED = EventFactory.stickyNoDataEvent(ScanPropertyKeys.THREATS_CHANGED);
    public static final CommandCode<NoData, NoData> noticeProp = PropertyFactory.newProperty(ScanPropertyKeys.noticeProp);
    public static final CommandCode<NoData, List> historyProp = PropertyFactory.newResultProperty(ScanPropertyKeys.historyProp, List.class);
    public static final CommandCode<List, List> renameMapProp = PropertyFactory.newTypedProperty(ScanPropertyKeys.renameMapProp, List.class, List.class);
    public static final CommandCode<NoData, Integer> retryCountProp = PropertyFactory.newResultProperty(ScanPropertyKeys.retryCountProp, Integer.class);
    public static final CommandCode<ThreatItem, NoData> versionProp = PropertyFactory.newParamProperty(ScanPropertyKeys.versionProp, ThreatItem.class);
    public static final EventKey<InstalledApplication> APP_THREAT_UNIGNORED = EventFactory.stickyEvent(ScanPropertyKeys.APP_THREAT_UNIGNORED, InstalledApplication.class);

    // scan logs
    public static final CommandCode<NoData, NoData> quarantineProp = PropertyFactory.newProperty(ScanPropertyKeys.quarantineProp);
    public static final CommandCode<Integer, NoData> logsFromProp = PropertyFactory.newParamProperty(ScanPropertyKeys.logsFromProp, Integer.class);
    public static final CommandCode<List, NoData> excludeListProp = PropertyFactory.newParamProperty(ScanPropertyKeys.excludeListProp, List.class);
    public static final CommandCode<NoData, NoData> reportProp = PropertyFactory.newProperty(ScanPropertyKeys.reportProp);
    public static final CommandCode<ScanLog, NoData> resultTypeProp = PropertyFactory.newParamProperty(ScanPropertyKeys.resultTypeProp, ScanLog.class);

    // quarantine
    public static final EventKey<List> QUARANTINE_THREATS = EventFactory.stickyEvent(ScanPropertyKeys.QUARANTINE_THREATS, List.class);
    public static final CommandCode<List, NoData> tagListProp = PropertyFactory.newParamProperty(ScanPropertyKeys.tagListProp, List.class);
    public static final CommandCode<List, NoData> categoryListProp = PropertyFactory.newParamProperty(ScanPropertyKeys.categoryListProp, List.class);
    public static final CommandCode<NoData, NoData> ownerProp = PropertyFactory.newProperty(ScanPropertyKeys.ownerProp);
    public static final CommandCode<NoData, NoData> deviceProp = PropertyFactory.newProperty(ScanPropertyKeys.deviceProp);
    /**
     * A failed restore changes the quarantine as a finished one does.
     */
    public static final EventKey<NoData> RESTORE_FINISHED = ProtectionSettingKeys.threatCategoryKey;

    // virus database
    public static final CommandCode<NoData, VersionInfo> regionProp = PropertyFactory.newResultProperty(ScanPropertyKeys.regionProp, VersionInfo.class);
    public static final CommandCode<Boolean, NoData> warningAutoProp = PropertyFactory.newParamProperty(ScanPropertyKeys.warningAutoProp, Boolean.class);
    public static final CommandCode<Integer, NoData> warningIntervalProp = PropertyFactory.newParamProperty(ScanPropertyKeys.warningIntervalProp, Integer.class);
    public static final CommandCode<NoData, Boolean> warningAutoStateProp = PropertyFactory.newResultProperty(ScanPropertyKeys.warningAutoStateProp, Boolean.class);
    public static final CommandCode<NoData, Integer> warningIntervalStateProp = PropertyFactory.newResultProperty(ScanPropertyKeys.warningIntervalStateProp, Integer.class);
    /**
     * A database update asked for from the antivirus pages; UpdateChecker runs it.
     */
    public static final EventKey<NoData> databaseUpdateProp = ExtendedEventTypes.emptyEvent40;
    /**
     * Another update server was chosen: the database is updated from it right away.
     */
    public static final EventKey<NoData> serverChangedProp = ExtendedEventTypes.emptyEvent40;
}
