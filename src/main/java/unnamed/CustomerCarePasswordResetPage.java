/*
 * Wizard page that shows the call reset code and a call button through
 * CustomerCallPasswordResetView. attachPage requests the offline reset code and shows it, and a
 * click on the call button sends a number on one of two commands chosen by isLockMode, which the
 * page saves and restores under PARAM_1.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class CustomerCarePasswordResetPage extends AbstractWizardPage {
    private final CustomerCallPasswordResetView callView;

    /**
     * False until restoreState reads PARAM_1; createState lets a caller set it before the page
     * opens.
     */
    private boolean isLockMode;

    public CustomerCarePasswordResetPage() {
        callView = new CustomerCallPasswordResetView();
        isLockMode = false;
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return callView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.antitheft_password_reset_customer_care);
        callView.showCallCode(CommandBus.request(EventTypes.offlineResetCode).getValue());
        callView.showCallButton();
        callView.setClickListener(this);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.customer_line_button) {
            // The number dialled is EmsConfig's licenseServerUrl value; other ids fall back to the
            // base page handling.
            dialPhoneNumber(EmsConfig.getCurrent().licenseServerUrl);
        } else {
            super.onItemClick(senderId);
        }
    }

    private void dialPhoneNumber(String phoneNumber) {
        // Lock mode sends the number with dialNumberLocked. Otherwise it uses
        // SettingActions.nameSetting.
        CommandBus.send(isLockMode ? LicenseProperties.PROPERTY_691 : SettingActions.nameSetting, phoneNumber);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        isLockMode = stateToRestore.hasValue(StateKey.PARAM_1);
    }

    @Override
    public void saveState(StateWriter<StateKey> state) {
        super.saveState(state);
        state.putBoolean(StateKey.PARAM_1, isLockMode);
    }

    public static StateWriter<StateKey> createState(boolean isLockMode) {
        // Raw StateWriter holding only PARAM_1, the same key saveState and restoreState use;
        // createParams returns this same state.
        StateWriter state = new StateWriter<>();
        state.putBoolean(StateKey.PARAM_1, isLockMode);
        return state;
    }

    public static StateWriter<StateKey> createParams(boolean isLockMode) {
        return createState(isLockMode);
    }
}
