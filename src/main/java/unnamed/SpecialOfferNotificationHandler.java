/*
 * Offer handler for notification group 3. It builds the offer notification from the active offer's
 * discount and manages a receive-offers recommendation stored under type 170.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.gui.controllers.SpecialOfferNotificationController;

public class SpecialOfferNotificationHandler extends AbstractOfferController {
    public SpecialOfferNotificationHandler() {
    }

    @Override
    protected int getNotificationGroupId() {
        return 3;
    }

    @Override
    protected NotificationController createOfferController() {
        return new SpecialOfferNotificationController(getActiveOffer().getDiscount());
    }

    @Override
    protected void setSpecialOfferEnabled(boolean enabled) {
        // The recommendation is removed on every enable change before the base class applies the
        // change.
        this.hideOfferNotification();
        super.setSpecialOfferEnabled(enabled);
    }

    @Override
    @Handler(declaredIn = AccessCommands.class, key = "${381}")
    protected void onOfferActivated(DiscountedOffer offer) {
        super.onOfferActivated(offer);
        // The recommendation appears only while receiveOffersSetting has never been stored,
        // whatever value it would hold; once the setting is stored either way, this handler no
        // longer shows it.
        if (!Settings3.isSet(PrefKeys.receiveOffersSetting)) {
            this.showOfferNotification();
        }

    }

    @Override
    protected void onOfferCleared() {
        super.onOfferCleared();
        this.hideOfferNotification();
    }

    private void showOfferNotification() {
        ReceiveOffersRecommendation notification = new ReceiveOffersRecommendation();
        addNotificationOfType(this.getNotificationGroupId(), notification, 170);
    }

    private void hideOfferNotification() {
        removeNotificationOfType(this.getNotificationGroupId(), 170);
    }
}
