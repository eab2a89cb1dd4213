/*
 * Display rule for the offer notification, kept in settings. show records the current clock time
 * and the active offer's discount. canDisplay allows display when more than the stored interval
 * has passed since that record, or when the active offer's discount is above the recorded one.
 */
package unnamed;

class OfferNotificationCallback implements OfferNotificationController.DisplayCondition {

    @Override
    public void show() {
        DiscountedOffer offerData = (DiscountedOffer) CommandBus.query(EventTypes.ACTIVE_OFFER)
                .getValue();

        long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();

        Settings3.setValue(PrefKeys.LAST_OFFER_NOTIFICATION_TIME, now);
        Settings3.setValue(PrefKeys.LAST_OFFER_NOTIFICATION_DISCOUNT, offerData.getDiscount());

    }

    @Override
    public boolean canDisplay() {
        DiscountedOffer offerData = (DiscountedOffer) CommandBus.query(EventTypes.ACTIVE_OFFER)
                .getValue();

        long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
        long interval = Settings3.getValue(PrefKeys.SPECIAL_OFFER_INTERVAL);
        long lastNotifiedAt = Settings3.getValue(PrefKeys.LAST_OFFER_NOTIFICATION_TIME);
        int lastNotificationDiscount = Settings3.getValue(PrefKeys.LAST_OFFER_NOTIFICATION_DISCOUNT);

        // Worked example: with interval 100, last shown at 1000 and now 1150, 150 > 100 gives
        // true. At now 1050 the result is true only if the discount rose, say from a stored 20 to
        // 30.
        return now - lastNotifiedAt > interval || lastNotificationDiscount < offerData.getDiscount();
    }
}
