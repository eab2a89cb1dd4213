/*
 * Computes the security audit ProductStatus from the enabled flag and the audit results, and
 * publishes it together with its display severity.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class SecurityAuditStatusUpdater extends BaseCommandHandler {
    public SecurityAuditStatusUpdater() {
    }

    @Override
    @Handler(declaredIn = SecurityAuditSettings.class, key = "${284}")
    public void onBaseEvent() {
        EventDispatcher.subscribe(this, SecurityAuditStatusSettings.statusRequestEvent, SecurityAuditSettings.securityAuditEnabled, ServerSettings.DISABLED_FLAG_KEY, NetworkSettings.ENDPOINT_KEY, ServerSettings.DEFAULT_ENABLED_KEY, SecurityAuditSettings.featureStateEvent, SecurityAuditSettings.featureConfigEvent);
        this.updateStatus();
    }

    @Handler(declaredIn = SecurityAuditStatusSettings.class, key = "${761}")
    public void updateStatus() {
        // Branches are checked in order and the first match wins: turned off beats issues, issues
        // beat information, and NORMAL remains when none match. For example, an enabled audit with
        // DISABLED_FLAG_KEY false and both DEFAULT_ENABLED_KEY and FLAG_KEY true gives
        // INFORMATION.
        ProductStatus status = ProductStatus.NORMAL;
        if (!EventDispatcher.get(SecurityAuditSettings.securityAuditEnabled)) {
            status = ProductStatus.TURNED_OFF;
        } else if (EventDispatcher.get(ServerSettings.DISABLED_FLAG_KEY) && EventDispatcher.get(FeatureSettings.PRIORITY_KEY).getValue() > 0) {
            status = ProductStatus.ATTENTION_REQUIRED;
        } else if (EventDispatcher.get(ServerSettings.DEFAULT_ENABLED_KEY) && EventDispatcher.get(ConfigSettings.FLAG_KEY).getValue()) {
            status = ProductStatus.INFORMATION;
        }

        // The raw status and its toDisplayState form are written together, so status and detail
        // here come from the same computation.
        EventDispatcher.set(SecurityAuditStatusSettings.securityAuditStatus, status);
        EventDispatcher.set(SecurityAuditStatusSettings.securityAuditStatusDetail, status.toDisplayState());
    }
}
