/*
 * Keeps a special-offer notification in step with commands from the bus. The enable, activate,
 * deactivate, clear, dismiss and defer handlers store the current offer and drive an
 * OfferNotificationController. That controller reports enabled-state changes through a listener,
 * and the listener posts or removes the type-171 notification in the group the subclass supplies.
 * The remote-config handler stores or removes the interval setting that OfferNotificationCallback
 * reads. Subclasses provide the group id and the NotificationController to post.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public abstract class AbstractOfferController extends NotificationControllerBase {
    private final OfferNotificationController offerHandler;
    /**
     * Set by the activate and deactivate handlers and nulled by onOfferCleared. While it is null,
     * showOfferNotification only removes, even when asked to show.
     */
    private DiscountedOffer activeOffer;

    public AbstractOfferController() {
        super();

        // Built in the constructor so that every handler below can use it. Its listener routes
        // enabled changes into showOfferNotification.
        offerHandler = createOfferHandler();
    }

    private OfferNotificationController createOfferHandler() {
        OfferNotificationController handler = new OfferNotificationController();
        handler.setStateListener(new OfferNotificationController.StateListener() {
            @Override
            public void onEnabledChanged(boolean showNotification) {
                showOfferNotification(showNotification);
            }
        });
        handler.setDisplayCondition(new OfferNotificationCallback());
        return handler;
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${379}")
    private void onRemoteConfigReceived(RemoteConfigWrapper remoteConfigurationData) {
        // Only a positive interval is stored; zero or a negative value removes the key. For
        // example, 3 is stored and 0 clears it.
        long interval = remoteConfigurationData.getLong("Special_offer_min_months_interval");
        if (interval > 0) {
            Settings3.setValue(PrefKeys.SPECIAL_OFFER_INTERVAL, interval);
        } else {
            Settings3.removeValue(PrefKeys.SPECIAL_OFFER_INTERVAL);
        }
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${569}")
    protected void setSpecialOfferEnabled(boolean enable) {
        Settings3.setValue(PrefKeys.SPECIAL_OFFER_ENABLED, enable);
        // The flag is persisted before the handler call, so isSpecialOfferEnabled already returns
        // the new value when the handler reacts.
        offerHandler.setNotificationsEnabled(enable);
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${570}")
    private boolean isSpecialOfferEnabled() {
        return Settings3.getValue(PrefKeys.SPECIAL_OFFER_ENABLED);
    }

    @Handler(declaredIn = AccessCommands.class, key = "${381}")
    protected void onOfferActivated(DiscountedOffer activeOffer) {
        // The offer is stored before onReady, so activeOffer already holds it if the handler's
        // state change reaches showOfferNotification.
        this.activeOffer = activeOffer;
        offerHandler.onReady();
    }

    @Handler(declaredIn = AccessCommands.class, key = "${382}")
    private void onOfferDeactivated(DiscountedOffer activeOffer) {
        // The offer is assigned before onResume for the same reason as in onOfferActivated.
        this.activeOffer = activeOffer;
        offerHandler.onResume();
    }

    @Handler(declaredIn = AccessCommands.class, key = "${383}")
    protected void onOfferCleared() {
        // The offer is nulled before reset, so any show request that the reset triggers falls
        // through to removal.
        this.activeOffer = null;
        offerHandler.reset();
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${568}")
    private void onOfferDismissed() {
        offerHandler.dismissByUser();
    }

    @Handler(declaredIn = AccessCommands.class, key = "${587}")
    private void onOfferDeferred() {
        offerHandler.dismiss();
    }

    private void showOfferNotification(boolean showNotification) {
        // Posting needs both the flag and a stored offer. For example, true with a null offer
        // removes the notification.
        if (showNotification && activeOffer != null) {
            addNotificationOfType(getNotificationGroupId(), createOfferController(), 171);
        } else {
            removeNotificationOfType(getNotificationGroupId(), 171);
        }
    }

    protected DiscountedOffer getActiveOffer() {
        return activeOffer;
    }

    protected abstract int getNotificationGroupId();

    protected abstract NotificationController createOfferController();
}
