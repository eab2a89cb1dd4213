/*
 * Describes a notification built from three string resources for ticker, caption and detail, with
 * SECURITY_RISK severity, priority 130 and a path to the anti-phishing module.
 * AntiphishingStatusController shows it when neither hasNoBrowsers nor hasSupportedBrowsers holds.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

/**
 * NotificationController warning user about no supported browsers
 *
 */
public class AntiphishingNoBrowsersNotification extends NotificationController {

    @Override
    public NotificationData buildData()
    {
        return new NotificationData(R.string.antiphishing_no_supported_browsers_notification_ticker, R.string.antiphishing_no_supported_browsers_notification_caption, R.string.antiphishing_no_supported_browsers_notification_detail);
    }

    @Override
    public NotificationSeverity getSeverity()
    {
        return NotificationSeverity.SECURITY_RISK;
    }

    @Override
    public int getPriority()
    {
        return 130;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath()
    {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIPHISHING);
    }
}
