/*
 * Keeps Anti-Theft notifications and permission requests in step with bus events. On reset and on
 * its events it updates the password-setup and uninstall-protection notifications, unless the
 * product status is TURNED_OFF. It refreshes three permission requests, each paired with a bus
 * flag that AntiTheftStatusManager also reads. Activation status, policy and product status
 * changes drive the optimization notification, which also depends on the portal severity and on
 * hasIssueKey.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Shows Anti-Theft related notifications and updates permission requests.
 */
public class AntiTheftStateHandler extends NotificationShortcuts {

    @Override
    public void onReset() {
        // The base reset runs first; both notifications are then recomputed from current state
        // rather than waiting for their events.
        super.onReset();
        updateSimAlarm();
        updateSmsState();
    }

    /**
     * Updates state of the supported permissions.
     */
    private void updateAllPermissions() {
        updateSimGuardPermissions();
        updatePortalPermissions();
        updateSmsPermissions();
    }


    @Handler(declaredIn = GeneralSettingKeys.class, key = "${385}")
    private void onSimChanged() {
        updateSimAlarm();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${384}")
    private void updateSimAlarm() {
        // While the product is TURNED_OFF this method neither shows nor updates the notification,
        // leaving it as it was.
        if (CommandBus.get(GeneralSettingKeys.DEFAULT_STATUS) != ProductStatus.TURNED_OFF) {
            // passwordSetKey is published with a null argument and its result is read as a
            // boolean. The flag is its negation, so the notification is requested when no password
            // is set.
            boolean passwordMissing = !CommandBus.publish(EventTypes.passwordSetKey, null).getResult();
            showForClass(PasswordSetupNotification.class, 13, passwordMissing);
        }
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${292}")
    public void onSmsStateChanged() {
        updateSmsState();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${293}")
    public void onSmsReset() {
        updateSmsState();
    }

    /**
     * Shows the notification when device administrator is not active.
     */
    private void updateSmsState() {
        if (CommandBus.get(GeneralSettingKeys.DEFAULT_STATUS) != ProductStatus.TURNED_OFF) {
            // True when the device administrator is not active; an inactive admin gives true for
            // UninstallProtectionNotification.
            boolean smsFailed = !AppContext.get(DeviceAdminManager.class).isAdminActive();
            showForClass(UninstallProtectionNotification.class, 60, smsFailed);
        }
    }

    /**
     * Updates all permission requests when a permission changes.
     */
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${376}")
    public void onPermissionChanged(String permission) {
        // Each of the three requests is re-evaluated, whatever permission changed.
        updateAllPermissions();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${985}")
    public void onSimGuardChanged(boolean active) {
        updateSimGuardPermissions();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${986}")
    public void onSmsCommandsChanged(boolean active) {
        updatePortalPermissions();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = GeneralSettingKeys.GeneralSettingNames.SMS_COMMANDS_ENABLED_KEY)
    public void onPortalChanged(boolean active) {
        updateSmsPermissions();
    }

    /**
     * Shows or hides the optimization notification based on activation and feature issues.
     */
    @Handler(declaredIn = ActivationSettingKeys.class, key = ActivationSettingKeys.ActivationSettingNames.ACTIVATION_STATUS_KEY)
    public void updateNotOptimizedNotification(boolean isActive) {
        // Needs both the active flag and a portal severity other than SECURITY_RISK; the flag then
        // comes from hasIssueKey. For example, active with ATTENTION_REQUIRED and an issue shows
        // it, while any failed check takes showOfType with the same type value.
        if (isActive && !isSecurityRisk()) {
            showForClass(NotOptimizedNotification.class, 200, CommandBus.get(AntiTheftSettingKeys.hasIssueKey).getResult());
        } else {
            showOfType(200);
        }
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = GeneralSettingKeys.GeneralSettingNames.SMS_COMMANDS_ENABLED_KEY)
    public void onPolicyChanged(boolean isActive) {
        // The same key also reaches onPortalChanged in this class, so one change updates both the
        // remote lock permissions and this notification.
        updateNotOptimizedNotification(isActive);
    }

    /**
     * Shows or hides the optimization notification based on the status change.
     */
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${989}")
    public void onStatusChanged(ProductStatus status) {
        // A status whose isEnabled is false always takes the showOfType branch.
        updateNotOptimizedNotification(status.isEnabled());
    }

    /**
     * Returns if Portal status is a security risk.
     */
    private boolean isSecurityRisk() {
        // Only SECURITY_RISK counts as a risk; NORMAL or ATTENTION_REQUIRED let the notification
        // be shown.
        return CommandBus.get(AntiTheftSettingKeys.portalStatusKey).getResult() == Severity.SECURITY_RISK;
    }

    /**
     * Updates permission requests for SIM Guard.
     */
    private void updateSimGuardPermissions() {
        // The third argument is the current SIM_MATCHING_CHANGED value, the same flag
        // AntiTheftStatusManager uses to turn SIM Guard status on.
        PermissionRequests.requestPermissions(
                AntitheftPermissions.simGuardFeatureRequest,
                AntitheftPermissions.simGuardPermissions(),
                CommandBus.get(GeneralSettingKeys.SIM_MATCHING_CHANGED));
    }

    /**
     * Updates permission requests for SMS commands.
     */
    private void updatePortalPermissions() {
        // Pairs simGuardRequest with fullPermissions, gated by PROTECTION_CHANGED, the flag that
        // AntiTheftStatusManager reads for SMS commands status.
        PermissionRequests.requestPermissions(
                AntitheftPermissions.simGuardRequest,
                AntitheftPermissions.fullPermissions(),
                CommandBus.get(GeneralSettingKeys.PROTECTION_CHANGED));
    }

    /**
     * Updates permission requests for the remote lock permissions.
     */
    private void updateSmsPermissions() {
        // Pairs portalRequest with the remote lock permissions, gated by smsCommandsEnabled, which
        // AntiTheftStatusManager reads for portal status.
        PermissionRequests.requestPermissions(
                AntitheftPermissions.portalRequest,
                AntitheftPermissions.remoteLockPermissions(),
                CommandBus.get(GeneralSettingKeys.smsCommandsEnabled));
    }
}
