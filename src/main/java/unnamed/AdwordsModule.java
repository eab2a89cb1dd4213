/*
 * Forwards purchase, license and campaign data to an AdWordsTracker that onStart builds from three
 * child strings of one product config setting. When that setting is missing no tracker is made,
 * and every tracking path here then does nothing. Campaign data is sent once at start and again
 * whenever the CAMPAIGN_DATA preference changes, through the listener registered in onStart.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AdwordsModule extends AbstractHandlerOwner {
	private AdWordsTracker adwordsTracker;

	@Override
	public void onStart() {
		XmlTreeParser.Node xmlData = ProductConfig.getInstance().getSetting("9e5b937a-e071-40d7-9bb8-b3b63ecc026d");
        // Without this node adwordsTracker stays null, and each method below checks for that
        // before calling it.
        if (xmlData != null) {
			AdWordsTracker.AdWordsData adwordsData = new AdWordsTracker.AdWordsData(
					xmlData.getChildString("da6cd693-efb5-469a-96af-80dc4ee0682b"),
					xmlData.getChildString("ea8cafa2-3827-40f5-ba10-0edec5adb7f9"),
					xmlData.getChildString("41141e04-8a9e-42fb-bc81-b4f1bf2a472e"));
			adwordsTracker = new AdWordsTracker(AppContext.getInstance(), adwordsData);
		}

		Settings3.addListener(PrefKeys.CAMPAIGN_DATA, new SettingListener() {

			@Override
			public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
				sendCampaignReferrer();
			}
		});

		sendCampaignReferrer();
	}
	
	@Override
	public void onLicenseTypeChanged(LicenseCategory licenseType) {
		if (LicenseUtils2.isLicensed() && adwordsTracker != null) {
			adwordsTracker.trackLicense(LabelFormatter.describeFeatureSet());
		}
	}

	/**
	 * Purchases that arrive before onStart, or while no tracker exists, are dropped.
	 */
	@Handler(declaredIn = SettingProperties.class, key = "${401}")
	public void handleTransactionData(PurchaseInfo transactionData) {
		if (adwordsTracker != null) {
			adwordsTracker.trackPurchase(transactionData);
		}
	}

	public void sendCampaignReferrer() {
		String campaignData = Settings3.getValue(PrefKeys.CAMPAIGN_DATA);
		if (adwordsTracker != null && !StringUtils.isBlank(campaignData)) {
			adwordsTracker.trackCampaign(campaignData);
		}
	}
}
