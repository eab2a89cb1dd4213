/*
 * Shows license options for a variant with online activation. It reads the license state over the
 * command bus into the view and sets that variant's help page. Each of the three online buttons
 * dispatches its own activation action, and other clicks are ignored. After a refresh the wizard
 * shows the ActivityButtonB page.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class LicenseOptionsPage extends AbstractWizardPage {

    private final BeelineActivationView presenter = new BeelineActivationView();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return presenter;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.common_license);

        presenter.setClickListener(this);
        presenter.setMenuListener(this);

        LicenseState licenseState = (LicenseState) CommandBus.send(ActivationSettings.licenseState)
                .getValue();
        // Unlike ActivationOptionsPage, no expiration date or page status is set here; the view
        // gets only the license state.
        presenter.updateLicenseState(licenseState);

        setHelpPage(ActivationHelpPages.fifthPartnerHelp);
    }

    @Override
    public void checkAutoRefresh() {
        super.checkAutoRefresh();
        wizardController.showPage(ActivityBase2.ActivityButtonB);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.online_activation) {
            EventDispatcher.send(ActivationAction.onlineActivation);
        } else if (senderId == R.id.online_deactivation) {
            EventDispatcher.send(ActivationAction.onlineDeactivation);
        } else if (senderId == R.id.online_activation_info) {
            EventDispatcher.send(ActivationAction.onlineActivationInfo);
        }
    }
}
