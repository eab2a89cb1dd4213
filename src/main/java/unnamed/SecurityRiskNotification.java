/*
 * A SECURITY_RISK-severity summary notification whose detail text shows the issue count from the
 * status report; onStatusChanged refreshes that text and then calls notifyManager.
 * NotificationGroupRegistrar creates it instead of AttentionNotification when a group of more than
 * one non-information notification includes a security risk. isEnabled returns false, so the
 * notification center list leaves it out. Its navigation path leads to the notification center
 * module.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;

public class SecurityRiskNotification extends ManagedPage {

    @Override
    public NotificationData buildData() {

        NotificationData fragment = new NotificationData(R.string.security_risk_title, R.string.security_risk_title, R.string.security_risk_title);
        fragment.setCategory("service");
        applyStatus(fragment, CommandBus.getValue(Settings2.STATUS_REPORT));
        return fragment;
    }

    @Override
    public NotificationController.NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.SECURITY_RISK;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Handler(declaredIn = Settings2.class, key = "${751}")
    public void onStatusChanged(StatusReport statusData) {
        applyStatus(getNotificationData(), statusData);
        notifyManager(true);
    }

    protected void applyStatus(NotificationData fragment, StatusReport statusData) {
        fragment.setDetailText(ResourceText.getFormattedString(R.string.issues_count, new Object[]{statusData.getIssuesCount()}));
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.NOTIFICATION_CENTER);
    }

    @Override
    public int getPriority() {
        // Same priority as AttentionNotification, so sorting does not separate the two.
        return 15;
    }
}
