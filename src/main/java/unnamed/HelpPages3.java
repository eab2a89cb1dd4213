/*
 * Constants that name the help page for each antivirus screen or setting. Each one wraps an .htm
 * file name in a HelpPage.
 */
package unnamed;

public interface HelpPages3 {
    HelpPage antivirusHelp = new HelpPage("antivirus.htm");

    HelpPage automaticScansHelp = new HelpPage("antivirus_automatic_scans.htm");

    HelpPage scanLogsHelp = new HelpPage("antivirus_scan_logs.htm");

    HelpPage ENABLE_LIVE_GRID = new HelpPage("antivirus_live_grid.htm");

    HelpPage ENABLE_PUA = new HelpPage("antivirus_pua.htm");

    /**
     * The three advanced-settings constants each point at the same page file, so changing that
     * page's name means editing all three.
     */
    HelpPage advancedSettingsHelp = new HelpPage("antivirus_advanced_settings.htm");

    HelpPage advancedSettingsHelpAlt = new HelpPage("antivirus_advanced_settings.htm");

    HelpPage advancedSettingsHelpExtra =new HelpPage("antivirus_advanced_settings.htm");

}
