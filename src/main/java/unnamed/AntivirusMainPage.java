/*
 * Main antivirus page with one added navigation: the settings row opens
 * AntivirusAdvancedSettingsPage, and every other click goes to AntivirusMainPage2.
 */
package unnamed;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Hlavna antivirusovska stranka
 */
@AnalyticsName(value = "AntivirusMain")
public class AntivirusMainPage extends AntivirusMainPage2 {
    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.settings_antivirus) {
            navigateToPage(AntivirusAdvancedSettingsPage.class);
        } else {
            super.onItemClick(senderId);
        }
    }
}
