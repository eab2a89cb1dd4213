package unnamed;

/**
 * Each constant names the file of one help page.
 */
public interface HelpPages {

    HelpPage APP_AUDIT_HELP_PAGE = new HelpPage("security_audit_application_audit.htm");
    HelpPage DEVICE_AUDIT_HELP_PAGE = new HelpPage("security_audit_device_monitoring.htm");
}
