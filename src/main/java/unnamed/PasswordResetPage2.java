/*
 * First wizard page of password reset: shows PasswordResetMenuView, enables its items from
 * configuration, a setting and a feature flag, and turns each item click into one of five wizard
 * events. The lock header is shown unless restored state lacks PARAM_1, and the subtitle comes
 * from the countSettingTwo request.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * First page of password reset.
 */
@AnalyticsName(value = "DeviceLockedPasswordResetPage")
public class PasswordResetPage2 extends AbstractWizardPage {

    /**
     * Public so the wizard can route on them; EmailPasswordResetPage sends EVENT_OFFLINE_RESET
     * too.
     */
    public static final Event EVENT_EMAIL_RESET = new Event("PASSWORD_EVENT_RESET", true);

    public static final Event EVENT_OFFLINE_RESET = new Event("PASSWORD_EVENT_OFFLINE_RESET", true);

    public static final Event EVENT_OFFLINE_CALL_RESET = new Event("PASSWORD_EVENT_OFFLINE_CALL_RESET", true);

    public static final Event EVENT_PORTAL_RESET = new Event("PASSWORD_EVENT_PORTAL_RESET", true);

    public static final Event EVENT_TRUSTED_FRIENDS_RESET = new Event("PASSWORD_EVENT_TRUSTED_FRIENDS_RESET", true);

    private final PasswordResetMenuView menuView;

    /**
     * True until restoreState runs; decides whether the lock header is shown.
     */
    private boolean automaticResetEnabled = true;

    public PasswordResetPage2() {
        menuView = new PasswordResetMenuView();

    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return menuView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        menuView.setClickListener(this);
        menuView.setMenuListener(this);
        pageFrame.getActionBar().setTitle(R.string.password_reset_reset_password);

        menuView.setEmailResetEnabled(EmsConfig.getCurrent().antiphishingEnabled);
        // The portal item needs both the extended feature set and SMS commands enabled.
        menuView.setPortalEnabled(EmsConfig.getCurrent().isExtendedFeatureSet()
                && CommandBus.getSetting(GeneralSettingKeys.smsCommandsEnabled).booleanValue());
        menuView.setTrustedFriendsEnabled(FeatureFlags2.isThirdFlagSet());
        // The two customer care items are exclusive: antispamEnabled true enables the call item,
        // false enables the form item.
        menuView.setCustomerCareCallEnabled(EmsConfig.getCurrent().antispamEnabled);
        menuView.setCustomerCareEnabled(!EmsConfig.getCurrent().antispamEnabled);


        // The reason value from countSettingTwo picks the subtitle text through the menu view.
        menuView.setStatusText(CommandBus.request(SettingActions.countSettingTwo).getValue());
        menuView.setHeaderVisible(automaticResetEnabled);
    }

    /**
     * Each menu id maps to exactly one event; ids not listed go to the base page handling.
     */
    @Override
    public void onItemClick(int id) {
        if (id == R.id.email_confirmation) {
            sendEvent(EVENT_EMAIL_RESET);
        } else if (id == R.id.customer_care) {
            sendEvent(EVENT_OFFLINE_RESET);
        } else if (id == R.id.web_portal) {
            sendEvent(EVENT_PORTAL_RESET);
        } else if (id == R.id.trusted_friend) {
            sendEvent(EVENT_TRUSTED_FRIENDS_RESET);
        } else if (id == R.id.customer_care_call) {
            sendEvent(EVENT_OFFLINE_CALL_RESET);
        } else {
            super.onItemClick(id);
        }
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        // hasValue reads the boolean stored under PARAM_1, false when none is stored.
        automaticResetEnabled = stateToRestore.hasValue(StateKey.PARAM_1);
    }
}
