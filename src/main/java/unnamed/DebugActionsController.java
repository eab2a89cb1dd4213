/*
 * Builds a debug actions page by adding buttons to the inherited button panel, one per click
 * action, and only after the inherited page setup has run. Most buttons send one command through
 * CommandBus. The longer actions live in private helpers: seeding phishing history entries,
 * posting a long run of notifications with distinct group and id values, firing a battery-low
 * event, and sending a message to the first trusted contact. Buttons appear in the panel in the
 * order they are added here.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;
import com.quanorix.ems.activation.gui.controllers.PremiumExpiredNotificationController;
import com.quanorix.ems.antiphishing.gui.EmsNoAccessibilityNotificationController;
import com.quanorix.ems.gui.controllers.SpecialOfferNotificationController;
import com.quanorix.ems.gui.controllers.versioncheck.NewVersionAvailableNotificationController;
import com.quanorix.ems.gui.controllers.versioncheck.NewVersionReadyToUpdateNotificationController;

import java.util.List;

public class DebugActionsController extends ActionsPage {

	@Override
	public void attachPage(PageFragment pageFragment) {
		// The inherited setup runs before any button is added to the panel that getButtonPanel
		// returns.
		super.attachPage(pageFragment);

		getButtonPanel().addButton(R.string.debug_benefits_page, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(DebugBenefitsController.class);
			}
		});

		getButtonPanel().addButton(R.string.debug_lock_device, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The permission check's result is read as a boolean. When it is false, only a
				// toast is shown and no lock command is sent.
				if (CommandBus.execute(NotificationCommands.OVERLAY_PERMISSION_GRANTED).getResult()) {
					CommandBus.execute(NotificationCommands.LOCK_DEVICE, Integer.valueOf(2));
				} else {
					NavigationHelper.showToast("Missing overlay permission!");
				}
			}
		});

		getButtonPanel().addButton(R.string.debug_get_location, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLocationToTrustedContact();
			}
		});

		getButtonPanel().addButton(R.string.debug_add_phishing_pages, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addTestPhishingPages();
			}
		});

		getButtonPanel().addButton(R.string.debug_show_all_notifications, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAllNotifications();
			}
		});

		getButtonPanel().addButton(R.string.debug_fire_battery_low, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fireBatteryLow();
			}
		});

		getButtonPanel().addButton(R.string.debug_decrease_last_scan_db_version, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored last-scan database version and writes it back one lower. Each
				// click lowers it by exactly one, so 105 becomes 104 and then 103.
				int oldval = Settings3.getValue(AntivirusSettings.LAST_SCAN_DB_VERSION);
				Settings3.setValue(AntivirusSettings.LAST_SCAN_DB_VERSION, oldval - 1);
			}
		});

		getButtonPanel().addButton(R.string.debug_fire_updater_auth_error, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishes the NEEDS_RETRY update result directly, without running an update.
				CommandBus.execute(AccessCommands.UPDATE_RESULT, UpdateResult.NEEDS_RETRY);
			}
		});

		getButtonPanel().addButton(R.string.debug_perform_activation_process, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts activation with a request of the FRONTEND_ACTIVATION type.
				CommandBus.execute(ProductModule.AUTOMATIC_ACTIVATION, AntitheftSettingKeys.ACTIVATION_REQUEST,
						new ActivationRequest(ActivationRequest.ActivationType.FRONTEND_ACTIVATION));
			}
		});

		getButtonPanel().addButton(R.string.debug_perform_resync_process, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same FRONTEND_ACTIVATION request type as the activation button, but
				// sends it with the RESYNC command.
				CommandBus.execute(AccessCommands.RESYNC,
						new ActivationRequest(ActivationRequest.ActivationType.FRONTEND_ACTIVATION));
			}
		});

		getButtonPanel().addButton(R.string.debug_perform_upgrade_process, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The upgrade request differs from the activation one in carrying a fixed
				// Credentials object.
				CommandBus
						.execute(ProductModule.LICENSE_UPGRADE_ACTIVATION, AntitheftSettingKeys.CONTACT_REQUEST,
								new ActivationRequest(ActivationRequest.ActivationType.FRONTEND_ACTIVATION, new Credentials(
										"EAV-0000000000", "PASSWORD_PLACEHOLDER")

								));
			}
		});
	}

	/**
	 * Sends three history entries through the same command, each stamped with the current time.
	 * The malware and scam entries pass PROCEED_ANYWAY, while the phishing entry uses the
	 * constructor that takes no proceed choice.
	 */
	private void addTestPhishingPages() {
		CommandBus.execute(SettingKeys.SETTING_F, new HistoryItem("www.malware.com", System.currentTimeMillis(),
				UrlCategory2.MALWARE, "com.android.chrome", ProceedChoice.PROCEED_ANYWAY));
		CommandBus.execute(SettingKeys.SETTING_F, new HistoryItem("www.phishing.com", System.currentTimeMillis(),
				UrlCategory2.PHISHING, "com.android.chrome"));
		CommandBus.execute(SettingKeys.SETTING_F, new HistoryItem("www.scam.com", System.currentTimeMillis(),
				UrlCategory2.SCAM, "com.android.chrome", ProceedChoice.PROCEED_ANYWAY));
	}

	/**
	 * Both counters are post-incremented on every post, so each notification gets its own group
	 * and id. The first goes to group 100 and id 1000, the second to 101 and 1001, and the 22nd
	 * and last to 121 and 1021.
	 */
	private void showAllNotifications() {
		int group = 100;
		int id = 1000;

		NotificationManager2.getInstance().postNotification(group++, new AntivirusHomeModule(), id++);

		NotificationManager2.getInstance().postNotification(group++, new PremiumExpiredNotificationController(), id++);

		// The scan-progress controller is fed one progress update before it is posted.
		ScanProgressModule odScanNotificationController = new ScanProgressModule();
		ScanProgress engineScanStatus = new ScanProgress();
		engineScanStatus.update(10, 10, 20, "TestApplication");
		odScanNotificationController.onScanProgress(engineScanStatus);
		NotificationManager2.getInstance().postNotification(group++, odScanNotificationController, id++);

		NotificationManager2.getInstance().postNotification(group++, new AttentionNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new SecurityRiskNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new PasswordSetupNotification(), id++);

		// The file-scan controller is given a file name through scanFile before it is posted.
		FileScanModule oaScanNotificationController = new FileScanModule();
		oaScanNotificationController.scanFile("TestFile");
		NotificationManager2.getInstance().postNotification(group++, oaScanNotificationController, id++);

		NotificationManager2.getInstance().postNotification(group++, new AntiphishingNoBrowsersNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new NewVersionAvailableNotificationController(), id++);

		NotificationManager2.getInstance().postNotification(group++, new UpdateDownloadFragment(), id++);

		NotificationManager2.getInstance().postNotification(group++, new NewVersionReadyToUpdateNotificationController(),
				id++);

		// Built with two screen classes, a fixed number and ATTENTION severity, then given the GPS
		// feature before posting.
		DeviceAuditNotification auditNotification = new DeviceAuditNotification(SecurityAuditScreen.class,
				DeviceAuditMain.class, 164, NotificationController.NotificationSeverity.ATTENTION);
		auditNotification.setFeature(AuditFeature.GPS);
		NotificationManager2.getInstance().postNotification(group++, auditNotification, id++);

		NotificationManager2.getInstance().postNotification(group++, new UninstallProtectionNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new ScanSettingsModule(), id++);

		// Built from the SIM guard permission request and the SMS permission set.
		MissingPermissionsNotification missingPermissionstNotification = new MissingPermissionsNotification(
				AntitheftPermissions.simGuardRequest, AntitheftPermissions.smsPermissions());
		NotificationManager2.getInstance().postNotification(group++, missingPermissionstNotification, id++);

		NotificationManager2.getInstance().postNotification(group++, new ServiceNavItem(), id++);

		NotificationManager2.getInstance().postNotification(group++, new LicenseExpiryNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new SecurityReportTile(), id++);

		NotificationManager2.getInstance().postNotification(group++, new SpecialOfferNotificationController(50), id++);

		NotificationManager2.getInstance().postNotification(group++, new MiuiRomNotification(), id++);

		NotificationManager2.getInstance().postNotification(group++, new EmsNoAccessibilityNotificationController(), id++);

		NotificationManager2.getInstance().postNotification(group++, new NotOptimizedNotification(), id++);
	}

	private void fireBatteryLow() {
		// Uses post rather than execute, with no argument and no result read.
		CommandBus.post(AccessCommands.BATTERY_LOW);
	}

	/**
	 * Takes the first trusted contact and that contact's first phone number. If either list is
	 * empty, nothing is sent. The raw list elements are cast to TrustedContact and String, and the
	 * built message is handed to the command.
	 */
	private void sendLocationToTrustedContact() {
		List contacts = CommandBus.execute(AntiTheftSettingKeys.TRUSTED_CONTACTS).getResult();
		if (contacts.size() > 0) {
			TrustedContact contact = (TrustedContact) contacts.get(0);
			List phoneNumbers = contact.getPhoneNumbers();
			if (phoneNumbers.size() > 0) {
				Object phoneNumberObj = phoneNumbers.get(0);
				String phoneNumber = (String) phoneNumberObj;

				SmsMessage2 message = new SmsMessage2("eset find aaaa", phoneNumber);

				CommandBus.execute(AntiTheftSettingKeys.phoneNumberValid, message);
			}
		}
	}
}
