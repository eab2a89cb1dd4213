/*
 * Shows the last page after activation: it sets the product name as title, a single close button
 * and a normal page status, then asks its presenter to refresh the status views. The same refresh
 * runs again whenever a customization package arrives. The close button goes back instead of
 * reaching the base page's click handling.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName(value = "ActivationFinished")
public class ActivationFinishedPage extends BasePage {

    private ActivationFinishedPresenter presenter = new ActivationFinishedPresenter();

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
        setHeaderTitle(R.string.simple_product_name);
        // The page is the presenter's click listener, so the close button reports back to
        // onItemClick.
        presenter.setClickListener(this);

        setButtons(ActionButtons.close, null);
        setPageStatus(Severity.NORMAL);
        presenter.updateStatusViews();
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${277}")
    private void onCustomPackage(CustomizationSettings customPackage) {
        presenter.updateStatusViews();
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ActionButtons.close.getCode()) {
            goBack();
        } else {
            super.onItemClick(senderId);
        }
    }
}
