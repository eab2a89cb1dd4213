package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Computes Anti-Theft module statuses and stores the overall status.
 */
public class AntiTheftStatusManager extends BaseCommandHandler {

    @Override
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${284}")
    public void onBaseEvent() {

        // Subscribes to every key that the three status computations depend on.
        CommandBus.subscribe(this, ActivationSettingKeys.NO_DATA_REQUEST, GeneralSettingKeys.protectionSessionKey,
                GeneralSettingKeys.ACTIVE_CHANGED, GeneralSettingKeys.SIM_MATCHING_CHANGED,
                GeneralSettingKeys.mobileDataEnabledKey, GeneralSettingKeys.PROTECTION_CHANGED,
                GeneralSettingKeys.smsCommandsEnabled, GeneralSettingKeys.smsCommandsPasswordKey,
                GeneralSettingKeys.smsMasterPasswordKey, GeneralSettingKeys.antiphishingKey,
                GeneralSettingKeys.remoteLockKey, GeneralSettingKeys.smsCommandsModuleKey,
                GeneralSettingKeys.failAttemptsKey, GeneralSettingKeys.lockPasswordKey,
                ActivationSettingKeys.activationStatusKey);

        // Computed once right away, so statusKey is set without waiting for a change.
        updateStatus();
    }

    /**
     * Stores the worst of the SIM Guard, SMS commands and Portal statuses.
     */
    @Handler(declaredIn = ActivationSettingKeys.class, key = "${761}")
    public void updateStatus() {
        // Example: SIM Guard NORMAL, SMS commands TURNED_OFF, Portal ATTENTION_REQUIRED gives
        // ATTENTION_REQUIRED.
        ProductStatus status = getWorstStatus(computeSimGuardStatus(), computeSmsCommandsStatus(), computePortalStatus());

        // Dispatched only on a change: its handler reads the portal status, which runs this again.
        CommandBus.executeIfChanged(GeneralSettingKeys.DEFAULT_STATUS, status);
        // The status and its display state are stored together.
        CommandBus.set(GeneralSettingKeys.SEVERITY, status.toDisplayState());
    }

    /**
     * Returns worst state of the given statuses.
     *
     * @return worst state in the list, TURNED_OFF, if no State is in the list.
     */
    private ProductStatus getWorstStatus(ProductStatus... statuses) {

        // Precedence is SECURITY_RISK, then ATTENTION_REQUIRED, INFORMATION, NORMAL. An empty
        // list, or one where none of these appears, gives TURNED_OFF.
        ProductStatus result = ProductStatus.TURNED_OFF;

        if (containsStatus(ProductStatus.SECURITY_RISK, statuses)) {
            result = ProductStatus.SECURITY_RISK;
        } else if (containsStatus(ProductStatus.ATTENTION_REQUIRED, statuses)) {
            result = ProductStatus.ATTENTION_REQUIRED;
        } else if (containsStatus(ProductStatus.INFORMATION, statuses)) {
            result = ProductStatus.INFORMATION;
        } else if (containsStatus(ProductStatus.NORMAL, statuses)) {
            result = ProductStatus.NORMAL;
        }

        return result;
    }

    /**
     * Returns true if statuses contains expected status.
     *
     * @param expected expected status
     * @param statuses set to search in
     * @return true if statuses contains expected status
     */
    private boolean containsStatus(ProductStatus expected, ProductStatus... statuses) {

        boolean result = false;
        for (ProductStatus status : statuses) {
            if (status == expected) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns SIM Guard feature status corresponding to the
     * {@link Severity} enum.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.SIM_GUARD_STATUS_KEY)
    public Severity getSimGuardStatus() {
        // The overall status is recomputed first, then this status is computed again for the
        // answer.
        updateStatus();
        return computeSimGuardStatus().toDisplayState();
    }

    /**
     * Returns ProductStatus derived from the current SIM guard state.
     */
    private ProductStatus computeSimGuardStatus() {
        ProductStatus simGuardStatus = ProductStatus.TURNED_OFF;
        // Requires both a premium license and the SIM Guard switch. Otherwise the status is
        // TURNED_OFF.
        if (LicenseUtils2.isPremium() && CommandBus.get(GeneralSettingKeys.SIM_MATCHING_CHANGED)) {
            if (isAdminAndPasswordReady() && hasSimGuardPermissions()) {
                // Zero rules gives ATTENTION_REQUIRED. At least one rule gives NORMAL.
                if (CommandBus.get(AntiTheftSettingKeys.ruleCount).getResult() > 0) {
                    simGuardStatus = ProductStatus.NORMAL;
                } else {
                    simGuardStatus = ProductStatus.ATTENTION_REQUIRED;
                }

            } else {
                simGuardStatus = ProductStatus.SECURITY_RISK;
            }
        }

        return simGuardStatus;
    }

    /**
     * Returns SMS Commands feature status corresponding to the {@link Severity} enum.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.SMS_COMMANDS_STATUS_KEY)
    public Severity getSmsCommandsStatus() {
        updateStatus();
        return computeSmsCommandsStatus().toDisplayState();
    }

    /**
     * Returns SMS commands module status.
     */
    private ProductStatus computeSmsCommandsStatus() {
        ProductStatus smsCommandsStatus;
        // Unlike SIM Guard and Portal, SMS commands are not gated on a premium license.
        if (CommandBus.get(GeneralSettingKeys.PROTECTION_CHANGED)) {
            if (isAdminAndPasswordReady() && hasFullPermissions()) {
                smsCommandsStatus = ProductStatus.NORMAL;
            } else {
                smsCommandsStatus = ProductStatus.SECURITY_RISK;
            }
        } else {
            smsCommandsStatus = ProductStatus.TURNED_OFF;
        }
        return smsCommandsStatus;
    }

    /**
     * Returns Portal feature status corresponding to the {@link Severity} enum.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.PORTAL_STATUS_KEY)
    public Severity getPortalStatus() {
        updateStatus();
        return computePortalStatus().toDisplayState();
    }

    /**
     * Returns Portal status and stores it.
     */
    private ProductStatus computePortalStatus() {
        ProductStatus portalStatus;

        // Requires a premium license and smsCommandsEnabled.
        if (LicenseUtils2.isPremium() && CommandBus.get(GeneralSettingKeys.smsCommandsEnabled)) {
            if (isAdminAndPasswordReady() && hasRemoteLockPermissions()) {
                // optimization issues require attention
                if (CommandBus.get(AntiTheftSettingKeys.hasIssueKey).getResult()) {
                    portalStatus = ProductStatus.ATTENTION_REQUIRED;
                } else {
                    portalStatus = ProductStatus.NORMAL;
                }
            } else {
                portalStatus = ProductStatus.SECURITY_RISK;
            }
        } else {
            portalStatus = ProductStatus.TURNED_OFF;
        }

        // Stored on every computation, including each one run by updateStatus.
        CommandBus.set(GeneralSettingKeys.STATUS, portalStatus);

        return portalStatus;
    }

    /**
     * Returns true if overlay is granted, password is set and device admin is active.
     */
    private boolean isAdminAndPasswordReady() {
        // All three queries always run, with no short-circuit. Readiness needs overlay, password
        // and device admin together.
        final boolean isOverlayGranted = CommandBus.get(EventTypes.overlayGrantedKey).getResult();
        final boolean isPasswordSet = CommandBus.publish(EventTypes.passwordSetKey, null).getResult();
        final boolean isDeviceAdminActive = CommandBus.get(EventTypes.deviceAdminKey).getResult();

        return isOverlayGranted && isPasswordSet && isDeviceAdminActive;
    }

    /**
     * Returns true if remote lock permissions are granted.
     */
    private boolean hasRemoteLockPermissions() {
        return PermissionUtils.hasDescriptorPermissions(AntitheftPermissions.remoteLockPermissions());
    }

    /**
     * Returns true if SIM GUARD permissions are granted.
     */
    private boolean hasSimGuardPermissions() {
        return PermissionUtils.hasDescriptorPermissions(AntitheftPermissions.simGuardPermissions());
    }

    /**
     * Returns true if full permissions are granted to the application.
     */
    private boolean hasFullPermissions() {
        // SMS commands require the full permission set.
        return PermissionUtils.hasDescriptorPermissions(AntitheftPermissions.fullPermissions());
    }
}
