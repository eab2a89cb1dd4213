/*
 * Upgrades stored preferences. From version 0 it migrates the activation e-mail, resets the
 * obsolete key if it was customised, and deletes seven legacy keys. From version 1 it only
 * migrates the activation e-mail.
 */
package unnamed;

public class PreferencesUpgrade extends SettingsUpgrade {

	private final SettingKey<Boolean> usageStatsAgreement = new SettingKey<>("USAGE_STATS_AGREEMENT", Boolean.class, false);

	private final SettingKey<Boolean> offerDisplayed = new SettingKey<>("OFFERS_CURRENT_OFFER_DISPLAYED", Boolean.class, false);

	private final SettingKey<Boolean> ratingDialogCounter = new SettingKey<>("APP_STORE_RATING_DIALOG_COUNTER", Boolean.class, false);

	private final SettingKey<String> activationDefaultEmail = new SettingKey<>("ACTIVATION_DEFAULT_EMAIL", String.class, "");

	private final SettingKey<Long> expireSoonLastClicked = new SettingKey<>("NOTIFICATION_EXPIRE_SOON_LAST_CLICKED", Long.class, 0L);

	private final SettingKey<Long> newVersionLastClicked = new SettingKey<>("NOTIFICATION_NEW_VERSION_LAST_CLICKED", Long.class, 0L);

	private final SettingKey<String> defaultProductPrice = new SettingKey<>("ACTIVATION_DEFAULT_PRODUCT_PRICE", String.class, "");

	private final SettingKey<String> updateInfoData = new SettingKey<>("VERSION_CHECK_UPDATE_INFO_DATA", String.class, "");

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		// Versions other than 0 and 1 change nothing.
		if (fromVersion == 0) {
			migrateActivationEmail();
			clearObsoleteKey();
			getStore().removeValue(usageStatsAgreement);
			getStore().removeValue(offerDisplayed);
			getStore().removeValue(ratingDialogCounter);
			getStore().removeValue(expireSoonLastClicked);
			getStore().removeValue(newVersionLastClicked);
			getStore().removeValue(updateInfoData);
			getStore().removeValue(defaultProductPrice);
		}

		if (fromVersion == 1) {
			migrateActivationEmail();
		}
	}

	private void migrateActivationEmail() {
		// Runs only when the activation e-mail is blank. A non-blank legacy default e-mail is
		// copied over and its key removed. Otherwise the account id from the RegistrationPage
		// component is used, and the legacy key stays.
		if (StringUtils.isBlank(Settings3.getValue(PrefKeys.ACTIVATION_EMAIL))) {
			String activationEmail = Settings3.getValue(activationDefaultEmail);

			if (!StringUtils.isBlank(activationEmail)) {
				Settings3.setValue(PrefKeys.ACTIVATION_EMAIL, activationEmail);
				getStore().removeValue(activationDefaultEmail);
			} else {
				Settings3.setValue(PrefKeys.ACTIVATION_EMAIL,
						Components.getComponent(RegistrationPage.class).getAccountId());
			}
		}
	}

	private void clearObsoleteKey() {
		// Resets the key to its default only when a custom value is stored.
		if (Settings3.isCustomized(PrefKeys.OBSOLETE_KEY)) {
			Settings3.resetValue(PrefKeys.OBSOLETE_KEY);
		}
	}
}
