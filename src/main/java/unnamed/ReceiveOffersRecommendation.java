/*
 * Notification controller for a receive-offers recommendation at information severity, which
 * cannot be dismissed, has priority 0 and opens OfferNotificationsPage.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class ReceiveOffersRecommendation extends NotificationController {
    @Override
    public NotificationData buildData() {
        // The same string resource serves as both the first and third text.
        NotificationData fragment = new NotificationData(R.string.offer_receive_offers, R.string.offer_protect_your_device,
                R.string.offer_receive_offers, 1, "recommendation");

        return fragment;
    }

    @Override
    public NotificationSeverity getSeverity() {
        return NotificationSeverity.INFORMATION;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(OfferNotificationsPage.class);
    }
}
