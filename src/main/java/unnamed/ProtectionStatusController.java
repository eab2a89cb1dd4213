/*
 * Derives the overall product status from CommandBus flags and the unresolved threat list,
 * publishing it to levelKey and its display state to modeKey. It also publishes a separate NORMAL
 * or SECURITY_RISK value to altModeKey. onBaseEvent registers for the relevant keys and two update
 * settings and computes both values once. After that, any change to either setting recomputes
 * both, and the bus handlers recompute one each.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class ProtectionStatusController extends BaseCommandHandler implements SettingListener {
    @Override
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${284}")
    public void onBaseEvent() {
        CommandBus.register(this, ScanSettingKeys.SCAN_STATE, ScanSettingKeys.enabledFlagKey, ProtectionSettingKeys.enabledKey,
                ProtectionSettingKeys.PROTECTION_SUSPENDED, ProtectionSettingKeys.pausedKey,
                ProtectionSettingKeys.activeKey, ScanSettingKeys.threatListKey);
        Settings3.addListener(AntivirusSettings.DB_UPDATE_SERVER, this);
        Settings3.addListener(AntivirusSettings.UPDATE_MIRROR, this);
        updateStatus();
        updateProtectionState();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1059}")
    public void onRealTimeProtectionChanged(Boolean enabled) {
        updateProtectionState();
    }

    /**
     * Checked in order. With enabledFlagKey set, the result is a background-progress status,
     * refined by threat severity only when enabledKey is set. Otherwise, pausedKey set,
     * PROTECTION_SUSPENDED clear and setup complete give a severity from the threats when
     * enabledKey is set, SECURITY_RISK when read storage permission is missing, or NORMAL. Every
     * other case is SECURITY_RISK.
     */
    @Handler(declaredIn = ScanSettingKeys.class, key = "${761}")
    public void updateStatus() {
        ProductStatus status = ProductStatus.NORMAL;
        if (CommandBus.get(ScanSettingKeys.enabledFlagKey).booleanValue()) {
            if (CommandBus.get(ProtectionSettingKeys.enabledKey).booleanValue()) {
                switch (getUnresolvedThreatStatus()) {
                    case SECURITY_RISK:
                        status = ProductStatus.BACKGROUND_PROGRESS_SECURITY_RISK;
                        break;
                    case ATTENTION_REQUIRED:
                        status = ProductStatus.BACKGROUND_PROGRESS_ATTENTION_REQUIRED;
                        break;
                    default:
                        status = ProductStatus.BACKGROUND_PROGRESS;
                        break;
                }
            } else {
                status = ProductStatus.BACKGROUND_PROGRESS;
            }
        } else if (CommandBus.get(ProtectionSettingKeys.pausedKey).booleanValue()
                && !CommandBus.get(ProtectionSettingKeys.PROTECTION_SUSPENDED).booleanValue() && !isSetupIncomplete()) {
            if (CommandBus.get(ProtectionSettingKeys.enabledKey).booleanValue()) {
                // With no threats the severity defaults to ATTENTION_REQUIRED, so this branch
                // never yields NORMAL; for example, an empty threat list gives ATTENTION_REQUIRED.
                switch (getUnresolvedThreatStatus()) {
                    case SECURITY_RISK:
                        status = ProductStatus.SECURITY_RISK;
                        break;
                    default:
                        status = ProductStatus.ATTENTION_REQUIRED;
                        break;
                }
            } else if (!PermissionUtils.hasDescriptorPermission(ProtectionRequirements.READ_STORAGE_PERMISSION)) {
                status = ProductStatus.SECURITY_RISK;
            }
        } else {
            status = ProductStatus.SECURITY_RISK;
        }
        CommandBus.put(ScanSettingKeys.levelKey, status);
        CommandBus.put(ScanSettingKeys.modeKey, status.toDisplayState());
    }

    /**
     * A null or empty threat list yields ATTENTION_REQUIRED without consulting ThreatViewHelper.
     */
    private Severity getUnresolvedThreatStatus() {
        Severity itemStatus = Severity.ATTENTION_REQUIRED;
        List unresolvedThreats = CommandBus.get(ScanSettingKeys.threatListKey);
        if (unresolvedThreats != null && !unresolvedThreats.isEmpty()) {
            itemStatus = ThreatViewHelper.getScanResultState(unresolvedThreats);
        }
        return itemStatus;
    }

    /**
     * NORMAL only when pausedKey is true and setup is complete. For example, pausedKey true with
     * the mirror server selected and no mirror set gives SECURITY_RISK.
     */
    private void updateProtectionState() {
        boolean status;
        if (CommandBus.get(ProtectionSettingKeys.pausedKey).booleanValue() && !isSetupIncomplete()) {
            status = true;
        } else {
            status = false;
        }
        CommandBus.put(ScanSettingKeys.altModeKey, status ? Severity.NORMAL : Severity.SECURITY_RISK);
    }

    /**
     * Setup counts as incomplete when the update server is the custom mirror (2) and no mirror is set yet.
     */
    private boolean isSetupIncomplete() {
        return Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER).equals(2) && Settings3.getValue(AntivirusSettings.UPDATE_MIRROR) == null;
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        updateStatus();
        updateProtectionState();
    }
}
