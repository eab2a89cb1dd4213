/*
 * Shows the options for an existing activation. It reads the license state over the command bus
 * and passes it to the view, along with the expiration date when a license exists. The page is
 * marked as needing attention unless the license is premium. Clicks navigate to other menu items
 * by module name, dispatch an uninstall action or send a command.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

import java.util.Date;

public class ActivationOptionsPage extends ActivationOptionsBase {

    private final DefaultActivationView presenter = new DefaultActivationView();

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
        presenter.setMenuListener(this);
        presenter.setClickListener(this);

        LicenseState licenseState = (LicenseState) CommandBus.send(ActivationSettings.licenseState)
                .getValue();
        presenter.updateLicenseState(licenseState);

        // With NO_LICENSE the expiration command is not sent at all, and the view gets no date.
        if (!LicenseState.NO_LICENSE.equals(licenseState)) {
            presenter.setExpirationDate((Date) CommandBus.send(ActivationSettings.expirationDate).getValue());
        }
        setPageStatus(LicenseState.PREMIUM.equals(licenseState) ?
                Severity.NORMAL : Severity.ATTENTION_REQUIRED);

        setHelpPage(ActivationHelpPages.firstPartnerHelp);
    }

    @Override
    public void checkAutoRefresh() {
        super.checkAutoRefresh();
        wizardController.showPage(ActivityBase2.ActivityButtonB);
    }

    @Override
    public void onItemClick(int senderId) {
        // Menu items are looked up by the enum constant's name, so their names must match the
        // ProductModule constants.
        if (senderId == R.id.online_activation) {
            navigateTo(findItem(ProductModule.WEB_RENEW.name()));
        } else if (senderId == R.id.enter_license) {
            navigateTo(findItem(ProductModule.LICENSE_KEY_ACTIVATION.name()));
        } else if (senderId == R.id.uninstall_option) {
            EventDispatcher.send(ActivationAction.uninstall);
        } else if (senderId == R.id.username_password_converter) {
            CommandBus.send(AntispamKeys.historyKey);
        }
    }
}
