/*
 * Wizard page that shows the SMS commands list through SmsCommandsPage2.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName(value = "SMS Commands Info")
public class SmsCommandsInfoPage extends AbstractWizardPage {
    private final SmsCommandsPage2 commandsPage = new SmsCommandsPage2();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return commandsPage;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.sms_commands_page_header);

        // Records on each attach that the page was shown; SmsCommandsModule tests this setting in
        // the condition attached to this page's step.
        Settings3.setValue(AntitheftSettings.smsCommandsPageDisplayedSetting, true);
    }
}
