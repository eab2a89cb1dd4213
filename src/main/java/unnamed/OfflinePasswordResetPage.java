/*
 * Wizard page that requests the offline reset code in attachPage and shows it through
 * OfflinePasswordResetView under the customer care title.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class OfflinePasswordResetPage extends AbstractWizardPage {

    private final OfflinePasswordResetView offlineView;

    public OfflinePasswordResetPage() {
        offlineView = new OfflinePasswordResetView();
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return offlineView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.antitheft_password_reset_customer_care);
        // The code is requested each time the page is attached, so a reattached page shows the
        // value returned then.
        offlineView.showOfflineCode(CommandBus.request(EventTypes.offlineResetCode).getValue());
        offlineView.setClickListener(this);
    }
}
