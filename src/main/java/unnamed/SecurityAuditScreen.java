/*
 * Security audit page built on ActivePage. On attach it sets the title, help page and
 * status-detail setting, then fills the device and application audit items from EventDispatcher
 * values. Activation and switch toggles later refresh only the counts and statuses. Item clicks
 * open DeviceAuditMain or ApplicationAuditCategories, and the two audit switches write their
 * ConfigSettings keys.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("SecurityAudit")
public class SecurityAuditScreen extends ActivePage {

    private final SecurityAuditMainMenuPage mainMenuPage = new SecurityAuditMainMenuPage();

    @Override
    public BaseContentFragment getController() {
        return getMenu();
    }

    @Override
    public BaseController getFragment() {
        return getMenu();
    }

    public SecurityAuditScreen() {
        // The base class receives securityAuditEnabled and the activation setting, the same pair
        // that SecurityAuditSettingsPage passes after isActive.
        super(SecurityAuditSettings.securityAuditEnabled, ActivationSettingsKeys.activationSetting);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        buildMenu();
    }

    private void buildMenu() {
        setHeaderTitle(R.string.tile_security_audit);
        setHelpPage(SecurityAuditHelp.helpLink);
        setStatusSetting(SecurityAuditStatusSettings.securityAuditStatusDetail);
        refreshMenuStatus();
    }

    @Override
    public ButtonScreen getMenu() {
        return this.mainMenuPage;
    }

    @Override
    public void onItemClick(int senderId) {
        // Ids other than the two audit items are not passed on to the base class.
        if (R.id.device_audit_menu_item == senderId) {
            navigateToController(DeviceAuditMain.class, DeviceAuditMain.createParams(true, true, R.string.security_audit_device_monitoring));
        } else if (R.id.app_audit_menu_item == senderId) {
            navigateToController(ApplicationAuditCategories.class, ApplicationAuditCategories.createParams(true, R.string.menu_application_audit, HelpPages.APP_AUDIT_HELP_PAGE));
        }

    }

    @Override
    public void onToggled(SwitchMenuItem sender) {
        int senderR = sender.getRootId();
        // The page's primary switch stays with the base class; each audit switch writes its own
        // ConfigSettings key and then redraws only its own item's status.
        if (R.id.base_pager_fragment_primary_item == senderR) {
            super.onToggled(sender);
        } else if (R.id.device_audit_menu_item == senderR) {
            EventDispatcher.set(ConfigSettings.BOOLEAN_KEY_2, sender.isChecked());
            this.updateDeviceAuditMenuStatus(this.getDeviceAuditMenu());
        } else if (R.id.app_audit_menu_item == senderR) {
            EventDispatcher.set(ConfigSettings.BOOLEAN_KEY, sender.isChecked());
            this.updateAppAuditMenuStatus(this.getAppAuditMenu());
        }
    }

    @Override
    protected void onActivated() {
        // Without an attached page fragment the refresh is skipped.
        if (this.getPageFragment() != null) {
            EventDispatcher.get(ConfigSettings.NESTED_KEY);
            this.updateDeviceAuditMenuStatus(this.getDeviceAuditMenu());
            this.updateAppAuditMenuStatus(this.getAppAuditMenu());
        }

    }

    private void refreshMenuStatus() {
        this.updateDeviceAuditMenu();
        this.updateAppAuditMenu();
    }

    private void updateDeviceAuditMenu() {
        SwitchMenuItem deviceAuditMenu = this.getDeviceAuditMenu();
        // The overlay follows DISABLED_FLAG_KEY, the same key that SecurityAuditStatusUpdater
        // combines with the issue count to reach ATTENTION_REQUIRED.
        deviceAuditMenu.setOverlayVisible(EventDispatcher.get(ServerSettings.DISABLED_FLAG_KEY));
        deviceAuditMenu.setOnTextRes(R.string.common_no_issues);
        deviceAuditMenu.setClickable(true);
        this.updateDeviceAuditMenuStatus(deviceAuditMenu);
    }

    private SwitchMenuItem getDeviceAuditMenu() {
        return this.mainMenuPage.findExpandableItem(R.id.device_audit_menu_item);
    }

    private void updateDeviceAuditMenuStatus(SwitchMenuItem deviceAuditMenu) {
        int issuesCount = EventDispatcher.get(FeatureSettings.PRIORITY_KEY).getValue();
        // A count of zero or less leaves the value text and status as they were. For example, 2
        // issues give the plural text for 2 and ATTENTION_REQUIRED.
        if (issuesCount > 0) {
            deviceAuditMenu.setValueText(ResourceText.getQuantityString(R.plurals.security_audit_issues_found, issuesCount));
            deviceAuditMenu.setStatus(BaseMenuItem.MenuItemStatus.ATTENTION_REQUIRED);
        }

    }

    private void updateAppAuditMenu() {
        SwitchMenuItem appAuditMenuSwitch = this.getAppAuditMenu();
        appAuditMenuSwitch.setOverlayVisible(EventDispatcher.get(ServerSettings.DEFAULT_ENABLED_KEY));
        appAuditMenuSwitch.setClickable(true);
        this.updateAppAuditMenuStatus(appAuditMenuSwitch);
    }

    private SwitchMenuItem getAppAuditMenu() {
        return this.mainMenuPage.findExpandableItem(R.id.app_audit_menu_item);
    }

    private void updateAppAuditMenuStatus(SwitchMenuItem appAuditMenu) {
        // RETRY_COUNT_KEY and COUNT_KEY are the keys SecurityAuditSettings exposes as
        // featureConfigEvent and featureStateEvent. For example, 3 unresolved apps give the
        // new-installed plural for 3 with INFORMATION; 0 unresolved and 40 apps give the installed
        // plural for 40 with NORMAL.
        int unresolvedAppsCount = EventDispatcher.get(NetworkSettings.RETRY_COUNT_KEY);
        if (unresolvedAppsCount > 0) {
            appAuditMenu.setValueText(ResourceText.getQuantityString(R.plurals.security_audit_new_installed_applications, unresolvedAppsCount));
            appAuditMenu.setStatus(unresolvedAppsCount > 0 ? BaseMenuItem.MenuItemStatus.INFORMATION : BaseMenuItem.MenuItemStatus.NORMAL);
        } else {
            int appsCount = EventDispatcher.get(NetworkSettings.COUNT_KEY);
            appAuditMenu.setValueText(ResourceText.getQuantityString(R.plurals.security_audit_installed_applications, appsCount));
            appAuditMenu.setStatus(BaseMenuItem.MenuItemStatus.NORMAL);
        }

    }
}
