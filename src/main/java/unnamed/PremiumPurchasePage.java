/*
 * Shows a simple premium offer with a loading progress state and buy text. The buy button, its
 * only handled click, sends ActivityButtonA to the wizard.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class PremiumPurchasePage extends AbstractWizardPage {

    private final BuyPremiumSimplePage presenter = new BuyPremiumSimplePage();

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
        setHeaderTitle(R.string.premium_go_premium);
        setProgressState(ProgressState.ProgressLoading);

        presenter.setClickListener(this);
        presenter.setBuyInfo(ResourceText.getText(R.string.license_buy_premium_to_enjoy));
    }

    @Override
    public void onItemClick(int senderId) {
        // Other ids are not passed to the base page, so they are ignored.
        if (R.id.buy_button == senderId) {
            sendEvent(ActivityBase2.ActivityButtonA);
        }
    }
}
