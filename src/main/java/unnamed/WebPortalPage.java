/*
 * Main portal page, an ActivePage whose constructor binds it to the SMS-commands key and one
 * anti-theft setting key. attachPage wires PortalMainMenu and builds the action bar with the
 * open-portal button, adding a sign-out button only when a command-bus flag is true. It then shows
 * the account name, the device name and the last-known-location state. onActivated, which the
 * security-state handler also reruns, refreshes the stars, risk highlight, optimization status and
 * page status from command-bus properties. Clicks, toggles and actions lead to other pages, the
 * portal site, the logout wizard or the base class.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main portal page. Displays current security status of the device and buttons to launch various  portal
 * operations.
 */
public class WebPortalPage extends ActivePage {
    //region STATIC

    private static final PageButton OPEN_PORTAL_ACTION = PageButtons.create(
        0, R.string.web_portal_portal_open_my_eset_com);
    private static final PageButton SIGN_OUT_ACTION = PageButtons.create(
        0, R.string.web_portal_sign_out);
    //endregion

    private final PortalMainMenu menuView = new PortalMainMenu();

    @Override
    public BaseContentFragment getController() {
        return getMenu();
    }

    @Override
    public BaseController getFragment() {
        return getMenu();
    }

    public WebPortalPage() {
        super(GeneralSettingKeys.smsCommandsEnabled, AntiTheftSettingKeys.booleanReverseKey3);
    }


    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.web_portal);
        setDarkMode(false);

        menuView.setMenuListener(this);
        menuView.setClickListener(this);

        // prepares action bar
        List<PageButton> actionButtons = new ArrayList<>();
        actionButtons.add(OPEN_PORTAL_ACTION);

        // Sign-out is offered only if this property is true when the page attaches.
        if (CommandBus.getProperty(AntiTheftSettingKeys.booleanKey4).getValue()) {
            actionButtons.add(SIGN_OUT_ACTION);
        }
        getPageFragment().getActionBar().setFixedButtons(actionButtons);

        // displays portal account id and device name
        menuView.setSignedInAs(Settings3.getValue(AntitheftSettings.userNameSetting));
        menuView.setDeviceName(Settings3.getValue(PrefKeys.seatName));

        refreshLastKnownLocation();
    }

    @Override
    public void onToggled(SwitchMenuItem control) {
        if (control.getRootId() == R.id.menu_last_known_location) {
            // The setting is written first and then read back, so the switch reflects the stored
            // value rather than the tap itself.
            Settings3.setValue(AntitheftSettings.lastSignalFlareEnabledSetting, control.isChecked());

            refreshLastKnownLocation();
        } else {
            super.onToggled(control);
        }
    }

    @Override
    public void checkAutoRefresh() {
        CommandBus.getProperty(AntiTheftSettingKeys.booleanKey2);

        super.checkAutoRefresh();
    }

    @Handler(declaredIn = ActivationSettingKeys.class,
        key = "${1157}")
    private void onSecurityStateChanged(boolean newValue) {
        // Any security-state change reruns onActivated; the new value itself is not used.
        onActivated();
    }

    @Override
    protected void onActivated() {
        // Example: 3 of 5 stars shows five stars with three checked and marks the device as not
        // optimized, because the counts differ.
        StarCount starsCount = CommandBus.getProperty(AntiTheftSettingKeys.starsKey).getValue();
        menuView.setStars(starsCount.getActualStars(), starsCount.getAvailableStars());

        boolean isRisk = CommandBus.getProperty(AntiTheftSettingKeys.hasIssueKey).getValue();
        menuView.setSecurityRiskHighlight(isRisk);

        // The device counts as optimized only when the actual and available star counts are equal.
        menuView.setOptimizationStatus(starsCount.getActualStars() != starsCount.getAvailableStars());

        setPageStatus(CommandBus.getProperty(AntiTheftSettingKeys.portalStatusKey).getValue());
    }

    //region MENU VIEW SPECIFIC METHODS

    @Override
    public PortalMainMenu getMenu() {
        return menuView;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.btn_improve_security) {
            // The improve-security button, which is shown only when the device is not optimized,
            // opens the optimization page.
            showPage(OptimizationMainPage.class);
        } else if (senderId == R.id.btn_go_to_my_eset) {
            openPortalWebsite();
        } else if (senderId == R.id.menu_proactive_protection) {
            showPage(ProactiveProtectionPage.class);
        } else {
            super.onItemClick(senderId);
        }
    }

    @Override
    protected void applyMenuSwitch(boolean newValue) {
        // A new wizard is created on each switch change so that its applicability can be checked.
        PortalWizard featureWizard = new PortalWizard();
        if (newValue && featureWizard.isApplicable()) {
            // when the switch gets enabled and the wizard applies, the wizard is opened
            featureWizard.openWizardFrom(this);
        } else {
            // otherwise just do the default switch
            super.applyMenuSwitch(newValue);
        }
    }

    @Override
    public void onAction(int id) {
        // The action-bar button and the in-menu portal button both lead to openPortalWebsite.
        if (id == OPEN_PORTAL_ACTION.getCode()) {
            openPortalWebsite();
        } else if (id == SIGN_OUT_ACTION.getCode()) {
            // starts logout wizard
            navigateToController(
                SimpleWizardActivity.class, SimpleWizardActivity.createSavedTreeBuilderState(
                    LogoutFlowFactory.class));
        } else {
            super.onAction(id);
        }

    }

    /**
     * Updates last known location toggle state from underlying settings.
     */
    private void refreshLastKnownLocation() {
        boolean lastKnownLocationEnabled = Settings3.getValue(
            AntitheftSettings.lastSignalFlareEnabledSetting);
        menuView.setLastKnownLocationEnabled(lastKnownLocationEnabled);
    }

    private void openPortalWebsite() {
        NavigationHelper.openUrl("http://portal.example");
    }

    @Override
    public AccessRight getActionKind() {
        return AccessRight.USER;
    }


    //endregion

    //region EVENT HANDLING

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${1149}")
    public void onPortalActiveChanged(boolean newValue) {
        // The header checkbox is updated before the switch is applied, so it shows the new value
        // even when the wizard opens instead.
        menuView.setEnabledChecked(newValue);

        applyMenuSwitch(newValue);
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${996}")
    public void onOptimizationInProgressChanged(boolean inProgress) {
        // The enable checkbox is disabled while optimization runs and enabled again when it ends.
        menuView.setEnabledState(!inProgress);
    }
    //endregion
}
