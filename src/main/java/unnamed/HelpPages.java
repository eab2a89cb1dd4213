/*
 * Names the help page file opened for each screen of the audit and anti-theft features; each
 * constant is an interface field, so it is created once and shared by all users.
 */
package unnamed;

public interface HelpPages {

    HelpPage APP_AUDIT_HELP_PAGE = new HelpPage("security_audit_application_audit.htm");
    HelpPage DEVICE_AUDIT_HELP_PAGE = new HelpPage("security_audit_device_monitoring.htm");

	HelpPage OVERVIEW = new HelpPage("antitheft.htm");
	HelpPage ADMIN_CONTACT = new HelpPage("antitheft_admin_contact.htm");
	HelpPage ADMIN_CONTACT_ADD = new HelpPage("antitheft_admin_contact_add.htm");
	HelpPage LOCK_SCREEN = new HelpPage("antitheft_lock_screen.htm");
	HelpPage TRUSTED_SIM = new HelpPage("antitheft_trusted_sim.htm");
	HelpPage SMS_COMMANDS = new HelpPage("antitheft_sms_commands.htm");
	HelpPage WEB_PORTAL = new HelpPage("antitheft_web_portal.htm");
	HelpPage SIM_GUARD = new HelpPage("antitheft_sim_guard.htm"); 
	
	/**
	 * Points at the same page file as TRUSTED_SIM, so both constants open the same help page.
	 */
	HelpPage TRUSTED_SIM_INFO = new HelpPage("antitheft_trusted_sim.htm");
	HelpPage TRUSTED_FRIENDS = new HelpPage("antitheft_trusted_friends.htm");
	HelpPage SETTINGS = new HelpPage("antitheft_settings.htm");
	HelpPage PASSWORD = new HelpPage("antitheft_password.htm");
	HelpPage CONTACT_DETAILS = new HelpPage("antitheft_contact_details.htm");
	HelpPage OPTIMIZATION = new HelpPage("antitheft_optimization.htm");
    HelpPage PROACTIVE_PROTECTION = new HelpPage("antitheft_proactive_protection.htm");
}
