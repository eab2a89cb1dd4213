/*
 * Describes the notification shown when the license is about to expire: its ticker, title and text
 * resources, attention severity and a fixed priority. Tapping it opens the buy license page with
 * the BUY purchase source.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class LicenseExpiryNotification extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.notification_ticker_license_is_going_to_expire,
                                  R.string.notification_license_is_going_to_expire,
                                  R.string.notification_renew_your_license);
    }

    @Override
    public NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.ATTENTION;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        // Unlike buildArguments, no activation item key is added to these arguments.
        return GuiModuleNavigationPath.create(BuyLicensePage.class,
                                        BuyLicensePage.createArguments(PurchaseSource.BUY));
    }

    @Override
    public int getPriority() {
        return 140;
    }
}
