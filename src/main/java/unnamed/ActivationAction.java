package unnamed;

/**
 * The actions offered on the partner activation pages. The web links are opened by
 * WebLinkHandler, which each partner configuration binds: the first link ({@link #visitShop}),
 * the purchase link ({@link #onlineActivation}), the support link ({@link #onlineDeactivation})
 * and the activation info link ({@link #onlineActivationInfo}, {@link #bottomInfoLink}).
 */
public class ActivationAction {
    public static final CommandCode<SettingsListItem, SettingsListItem> visitShop = LicenseSettings.settingQuery;
    public static final CommandCode<SettingsListItem, SettingsListItem> onlineActivation = LicenseSettings.settingUpdate;
    public static final CommandCode<SettingsListItem, SettingsListItem> onlineDeactivation = LicenseSettings.settingRestore;
    public static final CommandCode<SettingsListItem, SettingsListItem> onlineActivationInfo = LicenseSettings.settingSync;
    public static final CommandCode<SettingsListItem, SettingsListItem> bottomInfoLink = LicenseSettings.settingSync;
    /** Uninstall the app. */
    public static final CommandCode<NoData, NoData> uninstall = EventTypes.UNINSTALL_WITHOUT_REASON;
    public static final CommandCode<NoData, NoData> uninstallSetting = EventTypes.UNINSTALL_WITHOUT_REASON;
}
