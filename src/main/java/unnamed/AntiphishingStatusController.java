/*
 * Keeps the anti-phishing status, its detail and two notifications in step with settings, license,
 * browser list, accessibility and module state. onBaseEvent subscribes to three settings. Changes
 * to those settings and the license, browser and module-active handlers all call refreshState,
 * which publishes computeStatus and its detail and then shows or hides the notifications.
 * onAntiphishingReset only stamps the history time and sets the new-items count to zero.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.antiphishing.gui.EmsNoAccessibilityNotificationController;

import java.util.List;

/**
 * Anti-phishing status updating controller.
 *
 */
public class AntiphishingStatusController extends NotificationShortcuts implements SettingListener {
    @Override
    @Handler(declaredIn = AppCommands.class, key = "${284}")
    public void onBaseEvent() {
        // Changes to these three settings reach refreshState only after this registration.
        Settings3.addListener(AntiphishingSettings.newItemsCount, this);
        Settings3.addListener(AntiphishingSettings.antiphishingActive, this);
        Settings3.addListener(AntiphishingSettings.accessibilityWarningSetting, this);

        refreshState();
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        refreshState();
    }

    @Handler(declaredIn = AppCommands.class, key = "${278}")
    public void onLicenseChanged(LicenseCategory licType) {
        refreshState();
    }

    @Handler(declaredIn = AppCommands.class, key = "${872}")
    public void onBrowsersChanged(List<BrowserWrapper> browsers) {
        refreshState();
    }


    @Handler(declaredIn = AppCommands.class, key = "${873}")
    public void onAntiphishingReset() {
        Settings3.setValue(AntiphishingSettings.lastHistoryLog, System.currentTimeMillis());
        Settings3.setValue(AntiphishingSettings.newItemsCount, 0);
    }

    private void refreshState() {
        // The status has to be published first, because updateNotifications reads it back from
        // AntiphishingCommands.status.
        updateStatusSetting();
        updateStatusDetail();
        updateNotifications();
    }

    private void updateNotifications() {
        boolean noAccessibilityNotificationVisible = false;
        boolean noSupportedBrowserVisible = false;

        // Only while the protection is not turned off
        if (CommandBus.getValue(AntiphishingCommands.status) != ProductStatus.TURNED_OFF) {
            // accessibility notification
            noAccessibilityNotificationVisible = !isAccessibilityEnabled() && !isAccessibilityIgnored() && hasSupportedBrowsers();

            // Example: with protection on and both hasNoBrowsers and hasSupportedBrowsers false,
            // only this notification shows, matching SECURITY_RISK. With supported browsers
            // present and accessibility off and not ignored, only the accessibility notification
            // shows.
            noSupportedBrowserVisible = !hasNoBrowsers() && !hasSupportedBrowsers();
        }

        // Called with false as well as true, so each refresh passes the current visibility of both
        // notifications.
        showForClass(EmsNoAccessibilityNotificationController.class, 32, noAccessibilityNotificationVisible);
        showForClass(AntiphishingNoBrowsersNotification.class, 30, noSupportedBrowserVisible);
    }

    /**
     * Computes the current status and publishes it
     */
    private void updateStatusSetting() {
        CommandBus.setValue(AntiphishingCommands.status, computeStatus());
    }

    private void updateStatusDetail() {
        // The detail comes from a ProductStatus computed again here, not read back from the bus.
        ProductStatus status = computeStatus();
        CommandBus.setValue(AntiphishingCommands.statusDetail, status.getDetail());
    }

    /**
     * An inactive module, a missing license or disabled protection gives TURNED_OFF. Browsers
     * failing both checks give SECURITY_RISK. Enabled or ignored accessibility, or no supported
     * browser, gives NORMAL; otherwise the result is ATTENTION_REQUIRED.
     */
    private ProductStatus computeStatus() {
        // Example: module active, licensed, protection on, supported browsers present, and
        // accessibility off and not ignored gives ATTENTION_REQUIRED.
        ProductStatus status = ProductStatus.TURNED_OFF;
        if (isModuleActive()) {
            if (isLicensed()) {
                if (isBrowserProtectionEnabled()) {
                    if (hasNoBrowsers() || hasSupportedBrowsers()) {
                        if (isAccessibilityEnabled() || isAccessibilityIgnored() || !hasSupportedBrowsers()) {
                            status = ProductStatus.NORMAL;
                        } else {
                            status = ProductStatus.ATTENTION_REQUIRED;
                        }
                    } else {
                        status = ProductStatus.SECURITY_RISK;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Follows the active state that AntiphishingManager publishes.
     */
    @Handler(declaredIn = SessionKeys.class, key = "${874}")
    public void onModuleActiveChanged(Boolean active) {
        refreshState();
    }

    private boolean isModuleActive() {
        return CommandBus.getValue(SessionKeys.BOOLEAN_SETTING);
    }

    private boolean isAccessibilityEnabled() {
        return CommandBus.getValue(AppCommands.accessibilityServiceEnabled);
    }

    private boolean isAccessibilityIgnored() {
        return CommandBus.getValue(SettingCommands.accessibilityIssueIgnored).getResult();
    }

    private boolean isLicensed() {
        return LicenseUtils2.isLicensed();
    }

    /**
     * Returns value of the local setting 'antiphishingActive'.
     */
    private boolean isBrowserProtectionEnabled() {
        return Settings3.getValue(AntiphishingSettings.antiphishingActive);
    }

    private boolean hasNoBrowsers() {
        List<BrowserWrapper> browsers = getBrowsers();
        // True when the bus holds no browser list, or when BrowserUtils.hasSupportedUnlimited
        // reports true for the list.
        return browsers == null || BrowserUtils.hasSupportedUnlimited(getBrowsers());
    }

    private boolean hasSupportedBrowsers() {
        return BrowserUtils.hasLimited(getBrowsers());
    }

    /**
     * Returns the list of browsers
     */
    private List<BrowserWrapper> getBrowsers() {
        return CommandBus.getValue(AppCommands.browsers);
    }
}
