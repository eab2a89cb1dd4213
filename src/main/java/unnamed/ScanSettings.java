/*
 * Declares five event keys for scan-related events, each built by EventFactory from a string key
 * in the nested ScanSettingKeys. Three carry a payload of the given class. scanSetting and
 * proxySetting carry no payload and are built from the cloud key and the statistics key
 * respectively.
 */
package unnamed;

public class ScanSettings extends Settings2 {

    public static final EventKey<ServerResponse> activationSetting
            = EventFactory.stickyEvent(ScanSettingKeys.activationKey, ServerResponse.class);
    public static final EventKey<ActivationContext> licenseSetting
            = EventFactory.stickyEvent(ScanSettingKeys.licenseKey, ActivationContext.class);
    public static final EventKey<ActivationState> updateSetting
            = EventFactory.stickyEvent(ScanSettingKeys.updateKey, ActivationState.class);
    public static final EventKey<NoData> scanSetting
            = EventFactory.stickyNoDataEvent(ScanSettingKeys.cloudKey);
    public static final EventKey<NoData> proxySetting
            = EventFactory.stickyNoDataEvent(ScanSettingKeys.statisticsKey);

    /**
     * Sole source of the key strings that the event keys above are built from.
     */
    public static interface ScanSettingKeys extends SettingKeys {

        public static final String activationKey = "${46}";
        public static final String licenseKey = "${47}";
        public static final String updateKey = "${48}";
        public static final String cloudKey = "${49}";
        public static final String statisticsKey = "${50}";
    }
}
