/*
 * Page that hosts OfferNotificationsConfirmPage and acts on its two buttons. The same content
 * instance serves as controller and fragment, and attachPage makes this page its click listener.
 * Yes tracks an analytics event, sends two notification commands and opens the license purchase
 * page. No sends the boolean command with false and goes back. Any other id is passed to the base
 * class.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

/**
 * Stránka konfirmácie na zapnutie oznamovania a zníženie ceny Premium verzie
 *
 */
public class OfferNotificationsPage extends BasePage {

    /**
     * Created together with the page, so getController and getFragment return this same instance
     * even before attachPage.
     */
    private OfferNotificationsConfirmPage confirmPage = new OfferNotificationsConfirmPage();

    @Override
    public BaseContentFragment getController() {
        return getConfirmPage();
    }

    @Override
    public BaseController getFragment() {
        return getConfirmPage();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);
        setHeaderTitle(R.string.simple_product_name);
        pageFragment.getActionBar().setStatus(Severity.NORMAL);
        confirmPage.setClickListener(this);
    }

    public OfferNotificationsConfirmPage getConfirmPage() {
        return confirmPage;
    }

    @Override
    public void onItemClick(int senderId) {
        switch (senderId) {
            case R.id.yes_button:
                Analytics.trackLabeledEvent(AnalyticsEvent2.NEW_SPECIAL_OFFER_AVAILABLE, "Confirm Dialog");
                CommandBus.sendCommand(NotificationCommands.anyCommand);
                // The no branch sends the same command with false, so its argument carries the
                // user's answer.
                CommandBus.sendCommand(NotificationCommands.booleanToAnyCommand, true);
                GuiModuleNavigationPath purchasePath = GuiModuleNavigationPath.create(BuyLicensePage.class,
                        BuyLicensePage.createParams(PurchaseSource.BUY));
                ModuleRootControllerRegistry.openPage(purchasePath);
                break;

            case R.id.no_button:
                CommandBus.sendCommand(NotificationCommands.booleanToAnyCommand, false);
                goBack();
                break;
            default:
                super.onItemClick(senderId);
                break;
        }
    }
}
