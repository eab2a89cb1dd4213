/*
 * Tablet page that hosts MoreMenuPage, sets the action bar title and registers itself as the
 * menu's listener. Clicks on the five entries open the licence purchase page, customer care,
 * about, general settings or debug pages.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("MoreTabletScreen")
public class MoreTabletScreen extends BasePage implements ClickReceiver {
    private MoreMenuPage menuPage = new MoreMenuPage();

    public MoreTabletScreen() {
    }

    @Override
    public BaseController getFragment() {
        return this.getController();
    }

    @Override
    public BaseContentFragment getController() {
        return this.menuPage;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        this.getPageFragment().getActionBar().setTitle(R.string.tile_more);
        this.menuPage.setMenuListener(this);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.license) {
            this.navigateToController(BuyLicensePage.class, BuyLicensePage.createParams(PurchaseSource.LICENSE));
        } else if (senderId == R.id.customer_care) {
            // The customer care target class is chosen at call time by
            // CustomerCareControllerSelector.
            this.navigateTo(CustomerCareControllerSelector.getControllerClass());
        } else if (senderId == R.id.about) {
            this.openPage(PartnerAboutPage.class);
        } else if (senderId == R.id.settings) {
            this.navigateTo(GeneralSettingsScreen.class);
        } else if (senderId == R.id.debug) {
            this.navigateTo(DebugPagesConfig.class);
        }

        // Unlike GeneralSettingsScreen, this screen runs the base handler for every id, including
        // those already routed above.
        super.onItemClick(senderId);
    }
}
