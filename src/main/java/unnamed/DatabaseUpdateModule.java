package unnamed;

import android.text.format.DateUtils;

import com.quanorix.commontools.common.proguard.NotShrinkable;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Periodically checks on background for the updated virus databases and downloads them when available.
 */
public class DatabaseUpdateModule extends UpdateChecker implements SettingListener {

    /**
     * Constructs instance of this class.
     *
     * @param updaterConfigurationFactoryBase Factory to be used to obtain update metadata configuration.
     */
    @NotShrinkable
    public DatabaseUpdateModule(UpdateOperationFactory updaterConfigurationFactoryBase) {
        super(updaterConfigurationFactoryBase);
    }

    @Override
    public void onStart() {
        // The listener is registered before super.onStart, and any change to the interval
        // reschedules the check.
        Settings3.addListener(AntivirusSettings.DATABASE_UPDATE_INTERVAL, this);
        super.onStart();
        updateWarningState(getDaysSinceLastDownload());
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        if (settingKey.equals(AntivirusSettings.DATABASE_UPDATE_INTERVAL)) {
            scheduleUpdateCheck();
        }
    }

    @Override
    protected long getCheckInterval() {
        long result;
        // The interval setting is in minutes: 60 becomes 60 × 60000 = 3,600,000 ms. Without
        // premium or ads, the interval is fixed at two weeks, which is 1,209,600,000 ms.
        if (LicenseUtils2.isPremium() || ExtendedProductConfig.getInstance2().adsEnabled) {
            result = Settings3.getValue(AntivirusSettings.DATABASE_UPDATE_INTERVAL).intValue() * 60000;
        } else {
            result = 2 * DateUtils.WEEK_IN_MILLIS;
        }
        return result;
    }

    @Override
    protected void onUpdateResult(UpdateResult updateResult) {
        super.onUpdateResult(updateResult);
        // The scan context is reinitialized after every update result, before the result is
        // reported and the warning is refreshed.
        ScanContextHolder.initialize();
        reportUpdateResult(updateResult);
        updateWarningState(getDaysSinceLastDownload());
    }

    private void reportUpdateResult(UpdateResult updateResult) {
        // Success resets the failure count to 0 and a failure adds 1. A retriable result leaves
        // the count unchanged and only sends an analytics event labeled by license state.
        if (updateResult.isSuccess()) {
            StatisticsRecorder.recordStatistic(402);
            Settings3.setValue(AntivirusSettings.UPDATE_FAILURE_COUNT, 0L);
        } else if (updateResult.isFailure()) {
            Analytics.trackLabeledEvent(AnalyticsEvent2.UPDATE_FAILED_UNKNOWN_ERROR, String.valueOf(updateResult.getNativeResult()));
            Settings3.setValue(AntivirusSettings.UPDATE_FAILURE_COUNT, Settings3.getValue(AntivirusSettings.UPDATE_FAILURE_COUNT) + 1L);
        } else if (updateResult.isRetriable()) {
            if (!LicenseUtils2.isCurrentExpired()) {
                if (!LicenseUtils2.isSpecialLicense()) {
                    LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicenseInfo();
                    Analytics.trackLabeledEvent(AnalyticsEvent2.UPDATE_FAILED_UNAUTHORIZED, StringUtils.format("%s %h", licenseInfo.getUsername(), licenseInfo.getActivationCode()));
                } else {
                    Analytics.trackLabeledEvent(AnalyticsEvent2.UPDATE_FAILED_UNAUTHORIZED, "unverified");
                }
            } else {
                Analytics.trackLabeledEvent(AnalyticsEvent2.UPDATE_FAILED_UNAUTHORIZED, "expired");
            }
        }
    }

    /**
     * Gets the information about the current version of virus database.
     *
     * @return Instance of {@link VersionInfo} with details about virus definitions.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1039}")
    public VersionInfo getDatabaseInfo() {
        int databaseAgeInDays = getDaysSinceLastDownload();
        updateWarningState(databaseAgeInDays);
        return new VersionInfo(ScanContextHolder.getContextId(), ScanContextHolder.getContextDescription(), databaseAgeInDays, isUpdateInProgress());
    }

    @Override
    public void onReset() {
        super.onReset();
        updateWarningState(getDaysSinceLastDownload());
    }

    /**
     * The warning fires only when the age is strictly greater than the interval. In automatic mode
     * the interval is 7, so 7 days gives no warning and 8 days does.
     */
    private void updateWarningState(int databaseAgeInDays) {
        int databaseWarningInterval;
        if (Settings3.getValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY)) {
            databaseWarningInterval = 7;
        } else {
            databaseWarningInterval = Settings3.getValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_INTERVAL);
        }
        CommandBus.dispatchValue(ProtectionSettingKeys.activeKey, databaseAgeInDays > databaseWarningInterval);
    }

    /**
     * Sets whether the warning about old virus definitions uses the default interval of 7 days.
     *
     * @param state {@code True} to use the default interval, {@code false} to use the user-specified interval.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1044}")
    public void setDatabaseWarningEnabled(boolean state) {
        Settings3.setValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY, state);
        updateWarningState(getDaysSinceLastDownload());
    }

    /**
     * Updates the number of days that must elapse before user is warned about old virus definitions.
     *
     * @param value The number of days that must elapse before user is warned about old virus definitions.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1045}")
    public void setDatabaseWarningInterval(int value) {
        Settings3.setValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_INTERVAL, value);
        updateWarningState(getDaysSinceLastDownload());
    }

    /**
     * This shares key ${342} with AntivirusModule.deleteBlockedThreats, so the same event triggers
     * both handlers.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${342}")
    private void createNativeModulesHandler() {
        updateWarningState(getDaysSinceLastDownload());
    }

    /**
     * Gets whether the warning about old virus definitions uses the default interval of 7 days.
     *
     * @return {@code True} when the default interval is used.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1046}")
    public boolean getUpdateLock() {
        return Settings3.getValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_AUTOMATICALLY);
    }

    /**
     * Gets the user-specified number of days after which user is warned about old virus definitions.
     *
     * @return The warning interval in days.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1047}")
    public int requestNativeModulesVersion() {
        return Settings3.getValue(AntivirusSettings.OLD_VIRUS_DB_NOTIFICATION_INTERVAL);
    }

}
