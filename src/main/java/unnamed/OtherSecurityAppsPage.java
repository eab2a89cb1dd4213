/*
 * Wizard page that asks, on attach and on each auto-refresh, for detection of other security apps.
 * When the handler receives the detected apps, an empty list lets the wizard continue with onShow.
 * Otherwise the apps are listed with two toolbar buttons, which send SKIP and NEXT to the wizard
 * controller.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;


@AnalyticsName("DONT_TRACK")
public class OtherSecurityAppsPage extends BasePage implements WizardPage {
    private WizardController wizardController;

    private DetectedAppsView otherAppsView = new DetectedAppsView();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return otherAppsView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.otherSecurityAppsTitle);
        setPageStatus(Severity.UNDEFINED);
        // The result does not come back from this call; it arrives later in onOtherAppsDetected.
        CommandBus.dispatch(LicenseProperties.detectOtherSecurityApps);
    }

    /**
     * Repeats the detection request, so the list or the auto-advance reflects apps installed or
     * removed since the page was attached.
     */
    @Override
    public void checkAutoRefresh() {
        CommandBus.dispatch(LicenseProperties.detectOtherSecurityApps);
    }

    @Override
    public boolean handleEvent(EventInfo event) {
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        // Must be set before detection results or button clicks arrive, since both paths call the
        // controller.
        this.wizardController = wizardController;
    }

    @Handler(declaredIn = Settings2.class, key = "${746}")
    public void onOtherAppsDetected(List<InstalledApplication> otherSecurityApps) {
        // With no other security apps found, the page is left through onShow without showing
        // anything.
        if (otherSecurityApps.isEmpty()) {
            wizardController.onShow();
        } else {
            otherAppsView.showApps(otherSecurityApps);
            setButtons(ToolbarButtons.toolbarButton4, ToolbarButtons.toolbarButton8);
        }
    }

    @Override
    public void onItemClick(int senderId) {
        // toolbarButton4 sends SKIP and toolbarButton8 sends NEXT, matching the pair of buttons
        // set when apps were found.
        if (senderId == ToolbarButtons.toolbarButton4.getId()) {
            wizardController.handleEvent(Event.SKIP);
        } else if (senderId == ToolbarButtons.toolbarButton8.getId()) {
            wizardController.handleEvent(Event.NEXT);
        } else {
            super.onItemClick(senderId);
        }
    }
}
