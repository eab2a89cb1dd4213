/*
 * Handles an in-app purchase that extends activation. processPurchase sends a PREMIUM front-end
 * activation descriptor over the command bus before the base class processes the purchase.
 * trackTransaction adds a renewal analytics event labelled with the age of the stored purchase
 * time, after the base tracking has run.
 */
package unnamed;

public class GooglePlayExtendActivation extends InAppPurchaseHandler {
	
	@Override
	public ProductModule getHandlerType() {
		return ProductModule.GOOGLE_PLAY_EXTEND_ACTIVATION;
	}
	
	@Override
	public boolean computeAvailable() {
		// Availability is simply whether the base class reports the purchase as available.
		return isPurchaseAvailable();
	}

	@Override
	protected void processPurchase(PurchaseInfo2 purchase) {
		// The descriptor carries this handler's module type and an activation command built from
		// the purchase.
		ActivationDescriptor activationDescriptor = new ActivationDescriptor(getHandlerType(),
				createActivationCommand(purchase), LicenseCategory.PREMIUM);
		activationDescriptor.setActivationType(ActivationRequest.ActivationType.FRONTEND_ACTIVATION);
		
		CommandBus.send(getActivationCommand(), activationDescriptor);
		super.processPurchase(purchase);
	}

	/**
	 * Protected, so a subclass can send the descriptor on a different command code.
	 */
	protected CommandCode<ActivationDescriptor, NoData> getActivationCommand() {
		return AntispamKeys.contactKey;
	}

	@Override
	protected void trackTransaction(ProductInfo2 purchaseItem, PurchaseInfo2 purchaseResult) {
		super.trackTransaction(purchaseItem, purchaseResult);
		Analytics.trackLabeledEvent(AnalyticsEvent2.PURCHASE_RENEW,
				LabelFormatter.describeAge(Settings3.getValue(PrefKeys.PURCHASE_TIME_KEY)));
		
	}
}
