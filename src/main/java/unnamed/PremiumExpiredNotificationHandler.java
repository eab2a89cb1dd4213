/*
 * Keeps licence-related notifications in step with settings and licence events. It listens to the
 * notifications and PREMIUM_ACTIVE settings, then either refreshes all notifications or re-posts
 * the premium value on BOOLEAN_SETTING_2. It shows the premium-expired controller under id 16 and
 * the expiry warning under id 9.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.activation.gui.controllers.PremiumExpiredNotificationController;

public class PremiumExpiredNotificationHandler extends NotificationShortcuts implements SettingListener {
    public PremiumExpiredNotificationHandler() {
    }

    @Override
    protected void onBaseEvent() {
        Settings3.addListener(PrefKeys.notificationsSetting, this);
        // The premium-expired flag that the licence manager stores reaches onPremiumExpiredChanged.
        Settings3.addListener(SettingKeys.PREMIUM_ACTIVE, this);
    }

    @Handler(declaredIn = Settings2.class, key = "${741}")
    public void onPremiumExpiredChanged(Boolean premiumExpired) {
        showForClass(PremiumExpiredNotificationController.class, 16, premiumExpired);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${276}")
    public void onLicenseStateChanged(LicenseState licenseState) {
        // Only EXPIRE_SOON passes true; every other licence state passes false for id 9.
        boolean show = licenseState == LicenseState.EXPIRE_SOON;
        this.showForClass(LicenseExpiryNotification.class, 9, show);
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object o, ListChangeType listChangeType) {
        if (settingKey == PrefKeys.notificationsSetting) {
            NotificationManager2.getInstance().refreshAll();
        } else if (settingKey == SettingKeys.PREMIUM_ACTIVE) {
            // The value is read again from Settings3 instead of being taken from the callback's
            // argument.
            CommandBus.post(Settings2.BOOLEAN_SETTING_2, Settings3.getValue(SettingKeys.PREMIUM_ACTIVE));
        }

    }
}
