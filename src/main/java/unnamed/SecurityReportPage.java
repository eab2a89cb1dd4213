/*
 * One shared HelpPage bound to the security report help file.
 */
package unnamed;

public interface SecurityReportPage {
    HelpPage securityReportPage = new HelpPage("security_report.htm");
}
