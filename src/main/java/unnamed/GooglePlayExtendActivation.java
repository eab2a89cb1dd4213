package unnamed;

public class GooglePlayExtendActivation extends InAppPurchaseHandler {
	
	@Override
	public ProductModule getHandlerType() {
		return ProductModule.GOOGLE_PLAY_EXTEND_ACTIVATION;
	}
	
	@Override
	public boolean computeAvailable() {
		return isPlayStoreAvailable();
	}

	@Override
	protected void onPurchased(PurchaseInfo2 purchase) {
		ActivationDescriptor activationDescriptor = new ActivationDescriptor(getHandlerType(),
				buildActivationCode(purchase), LicenseCategory.PREMIUM);
		activationDescriptor.setActivationType(ActivationRequest.ActivationType.FRONTEND_ACTIVATION);
		
		CommandBus.send(getActivationCommand(), activationDescriptor);
		super.onPurchased(purchase);
	}

	protected CommandCode<ActivationDescriptor, ActivationContext> getActivationCommand() {
		return AntispamKeys.contactKey;
	}

	@Override
	protected void onPurchaseRenewed(ProductInfo2 purchaseItem, PurchaseInfo2 purchaseResult) {
		super.onPurchaseRenewed(purchaseItem, purchaseResult);
		Analytics.trackLabeledEvent(AnalyticsEvent2.PURCHASE_RENEW,
				LabelFormatter.format(Settings3.getValue(PrefKeys.PURCHASE_TIME_KEY)));
		
	}
}
