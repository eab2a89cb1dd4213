/*
 * Declares the application's components in two scopes, the default scope and the SECONDARY scope.
 * Each scope receives prebuilt instances, singleton classes, module classes and broadcast
 * receivers through chained calls. The preference keys in PrefKeys are registered last, after both
 * scopes are filled. Only ActivationItemRepository, NetworkLock and PrescriptionManager are
 * created here as objects, while every other entry is given as a class.
 */
package unnamed;

public class ModuleRegistry extends BaseModule {

	@Override
	public boolean registerModules() {
		defaultScope()
				.addInstance(ActivationItemRepository.class, new ActivationItemRepository())
				.addSingletons(ApplicationLog.class, LogMonitor.class)
				.addModules(
						StatisticsModule.class,
						LanguageSettings.class,
						ProductsTaskController.class,
						PremiumPromotionController.class,
						SettingsImportExportController.class,
						CustomerCareModule.class,
						BooleanResultHandler.class,
						BetaSettingsHandler.class,
						UninstallReportController.class,
						CrashDumpModule.class,
						ServiceStatusModule.class,
						HelpPageModule.class,
						DateChangeHandler.class,
						PeriodicTaskModule.class

				)
				.addReceivers(
						ConnectivityChangeHandler.class,
						SchedulerWakeHandler.class,
						InstallReferrerReceiver.class,
						NotificationActionReceiver.class
				);

		// The SECONDARY scope holds its own NetworkLock and PrescriptionManager instances and the
		// receivers for package, screen, power, media, SMS, SIM, NFC, location, time, locale and
		// phone broadcasts.
		scope(ModuleScope.SECONDARY)
				.addInstance(NetworkLock.class, new NetworkLock())
				.addInstance(PrescriptionManager.class, new PrescriptionManager())
				.addModules(
						FlagSettingController.class,
						ScreenLockModule.class,
						DeviceInfoReporter.class,
						DailyRefreshScheduler.class,
						AppVersionChecker.class,
						BrowserScanModule.class,
						MemoryInfoLogger.class
				)
				.addReceivers(
						PackageChangeHandler.class,
						ScreenStateHandler.class,
						PowerStateReceiver.class,
						MediaMountHandler.class,
						SmsSentHandler.class,
						SimStateHandler.class,
						NfcStateHandler.class,
						LocationProvidersHandler.class,
						TimeChangeReceiver.class,
						LocaleChangedHandler.class,
						PhoneStateHandler.class
				)
				.addSingletons(
						PushMessagesTable.class,
						AppRestartsTable.class,
						NetworkFeature.class,
						DatabaseBackupTable.class,
						MemoryMonitor.class
				);

		// Runs after both scopes are declared, and the method then always returns true.
		registerSettings(PrefKeys.class);
		return true;
	}
}
