/*
 * Help page for security audit, set by SecurityAuditScreen.buildMenu.
 */
package unnamed;

public interface SecurityAuditHelp {
    HelpPage helpLink = new HelpPage("security_audit.htm");
}
