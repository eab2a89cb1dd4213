/*
 * Activatable module for security audit, built with isActive, securityAuditEnabled and the
 * activation setting.
 */
package unnamed;

public class SecurityAuditSettingsPage extends AbstractActivatableModule {
    public SecurityAuditSettingsPage() {
        super(SecurityAuditSettingsCategory.isActive, SecurityAuditSettings.securityAuditEnabled, ActivationSettingsKeys.activationSetting);
    }
}
