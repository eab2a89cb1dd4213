/*
 * Anti-theft main menu page that decides which menu items are visible and what status each shows,
 * and sends item clicks either to a feature wizard or straight to that feature's page. attachPage
 * sets the header and toolbar mode, binds the state source and runs updateMenuState before wiring
 * the listeners. checkAutoRefresh and the two portal handlers rerun all or part of that update, so
 * the items follow setting changes. A wizard opens only when its isApplicable check passes;
 * otherwise the feature page opens directly.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Main menu page for Anti-theft section
 */
@AnalyticsName(value = "AntitheftHomeMenu")
public class AntitheftHomePage extends BasePage {
    private final AntitheftMenuView menuView = new AntitheftMenuView();

    @Override
    public BaseContentFragment getController() {
        return getMenu();
    }

    @Override
    public BaseController getFragment() {
        return getMenu();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.menu_antitheft);
        getPageFragment().getActionBar().setMode(ToolbarScreen.Mode.STANDARD);

        setStateSource(GeneralSettingKeys.menuStateKey);
        updateMenuState();
        menuView.setClickListener(this);
        menuView.setMenuListener(this);
    }

    private void updateMenuState() {
        // With the third flag off, the SIM Guard and SMS commands items are both hidden. With it
        // on, the SIM Guard item is hidden only when SIM_MATCHING_CHANGED is false and the second
        // flag is also unset.
        if (FeatureFlags2.isThirdFlagSet()) {
            updateSmsCommandsStatus();
            if (!CommandBus.request(GeneralSettingKeys.SIM_MATCHING_CHANGED).booleanValue() && !FeatureFlags2.isSecondFlagSet()) {
                menuView.disableSimGuardItem();
            }
            updateSimGuardStatus();
        } else {
            menuView.disableSimGuardItem();
            menuView.disableSmsCommandsItem();
            menuView.hideSmsCommandsItem();
        }

        EmsConfig currentConfig = EmsConfig.getCurrent();
        // The portal item is kept only when the current config has the extended feature set; its
        // status is refreshed only in that case.
        if (currentConfig.isExtendedFeatureSet()) {
            updatePortalStatus();
        } else {
            menuView.disablePortalItem();
        }
    }

    public AbstractMenuFragment getMenu() {
        return menuView;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.antitheft_portal) {
            openPortalWizard();
        } else if (senderId == R.id.antitheft_trusted_sim) {
            openTrustedSimWizard();
        } else if (senderId == R.id.antitheft_sms_commands) {
            openSmsCommandsWizard();
        } else if (senderId == R.id.antitheft_settings) {
            openController(AntitheftSettingsPage.class);
        }
    }

    private void openTrustedSimWizard() {
        SimGuardFeatureWizard featureWizard = new SimGuardFeatureWizard();
        // The wizard is tried only when SIM_MATCHING_CHANGED is true. If that is false, or the
        // wizard reports it is not applicable, SimGuardPage opens instead.
        if (CommandBus.request(GeneralSettingKeys.SIM_MATCHING_CHANGED).booleanValue() && featureWizard.isApplicable()) {
            featureWizard.openWizardFrom(this);
        } else {
            openController(SimGuardPage.class);
        }
    }

    private void openPortalWizard() {
        PortalWizard featureWizard = new PortalWizard();
        if (featureWizard.isApplicable()) {
            featureWizard.openWizardFrom(this);
        } else {
            openController(WebPortalPage.class);
        }
    }

    private void openSmsCommandsWizard() {
        SmsCommandsModule featureWizard = new SmsCommandsModule();
        // Same pattern as the SIM Guard entry, but gated by PROTECTION_CHANGED.
        if (CommandBus.request(GeneralSettingKeys.PROTECTION_CHANGED).booleanValue() && featureWizard.isApplicable()) {
            featureWizard.openWizardFrom(this);
        } else {
            openController(SmsCommandsPage.class);
        }
    }

    private void updateSimGuardStatus() {
        // When SIM_MATCHING_CHANGED is false, nothing is written and the item keeps its previous
        // status and text. Otherwise the value text carries the trusted SIM count; for example, a
        // count of 2 is formatted into the trusted-SIM status string.
        if (CommandBus.request(GeneralSettingKeys.SIM_MATCHING_CHANGED).booleanValue()) {
            StatusMenuItem menu = menuView.getStatusMenuItem(R.id.antitheft_trusted_sim);
            int trustedSimCardsCount = CommandBus.request(AntispamSettings2.ruleCount).getValue();
            menu.setStatus(BaseMenuItem.MenuItemStatus.fromSecurityStatus(CommandBus.request(AntiTheftSettingKeys.simGuardStatusKey).getValue()));
            menu.setValueText(ResourceText.getFormattedString(R.string.sim_guard_menu_trusted_sim_status, trustedSimCardsCount));
        }
    }

    private void updateSmsCommandsStatus() {
        StatusMenuItem menu = menuView.getStatusMenuItem(R.id.antitheft_sms_commands);
        menu.setStatus(BaseMenuItem.MenuItemStatus.fromSecurityStatus(CommandBus.request(AntiTheftSettingKeys.smsCommandsStatusKey).getValue()));
        // Makes the item visible, undoing a hide done on an earlier pass when the third flag was
        // off.
        menu.setVisible(true);
    }

    private void updatePortalStatus() {
        StatusMenuItem menu = menuView.getStatusMenuItem(R.id.antitheft_portal);
        BaseMenuItem.MenuItemStatus portalStatus = BaseMenuItem.MenuItemStatus.fromSecurityStatus(CommandBus.request(AntiTheftSettingKeys.portalStatusKey).getValue());
        menu.setStatus(portalStatus);
        // NORMAL gets the fully-optimized text, and DISABLED keeps whatever value text the item
        // already has. Any other status gets the not-fully-optimized text.
        if (portalStatus == BaseMenuItem.MenuItemStatus.NORMAL) {
            menu.setValueRes(R.string.antitheft_portal_device_fully_optimized);
        } else if (portalStatus != BaseMenuItem.MenuItemStatus.DISABLED) {
            menu.setValueRes(R.string.antitheft_portal_device_not_fully_optimized);
        }
    }

    /**
     * Both handlers ignore the passed flag and reread the portal status through
     * updatePortalStatus.
     */
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${1149}")
    public void onPortalStateChanged(boolean isActive) {
        updatePortalStatus();
    }

    @Handler(declaredIn = ActivationSettingKeys.class, key = "${1157}")
    public void onPortalSettingChanged(boolean isActive) {
        updatePortalStatus();
    }

    @Override
    public void checkAutoRefresh() {
        // Menu state is recomputed before the base refresh runs.
        updateMenuState();
        super.checkAutoRefresh();
    }
}
