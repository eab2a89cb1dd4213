/*
 * Defines an attention-level notification asking the user to enable accessibility for
 * antiphishing, with two buttons added in buildData. Allow opens the system accessibility
 * settings, and Details navigates to AntiphishingPageController. Tapping the notification itself
 * leads to the same page through the antiphishing module path. Each button action is a Parcelable
 * NotificationAction, so it can be rebuilt when the button fires.
 */
package com.quanorix.ems.antiphishing.gui;

import android.os.Parcelable;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;

import unnamed.AntiphishingPageController;
import unnamed.NotificationData;
import unnamed.PageModules;
import unnamed.NotificationController;
import unnamed.ResourceText;
import unnamed.SettingsNavigator;
import unnamed.ThreatReporter;

public class EmsNoAccessibilityNotificationController extends NotificationController {

    @Override
    public NotificationData buildData() {
        // The same string resource serves as both ticker and title, and the third resource is the
        // body text.
        NotificationData dlgData = new NotificationData(R.string.antiphishing_improve_functionality, R.string.antiphishing_improve_functionality,
                R.string.antiphishing_review_device_settings);
        // Each button gets an action string, an icon, a label and the action to run. The Allow
        // button's action opens the accessibility settings.
        dlgData.addAction("com.quanorix.ems2.action.NOTIFICATION_ACTION_ACCEPT_BUTTON_CODE", R.drawable.notification_icon_allow, ResourceText.getString(R.string.common_allow),
                new EnableAccessibilityAction());
        dlgData.addAction("com.quanorix.ems2.action.NOTIFICATION_ACTION_DECLINE_BUTTON_CODE", R.drawable.notification_icon_details, ResourceText.getString(R.string.common_details),
                new ShowDetailsAction());

        return dlgData;
    }

    @Override
    public NotificationSeverity getSeverity() {
        return NotificationSeverity.ATTENTION;
    }

    @Override
    public int getPriority() {
        return 123;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIPHISHING, AntiphishingPageController.class);
    }

    public static class ShowDetailsAction extends NotificationAction {
        /**
         * Needed so Android can rebuild this action from a parcel when the notification button is
         * used.
         */
        public static final Parcelable.Creator<ShowDetailsAction> CREATOR = new NotificationAction.NotificationActionCreator<ShowDetailsAction>(ShowDetailsAction.class);

        @Override
        public void perform() {
            ThreatReporter.navigateTo(GuiModuleNavigationPath.create(AntiphishingPageController.class));
        }
    }

    public static class EnableAccessibilityAction extends NotificationAction {
        public static final Parcelable.Creator<EnableAccessibilityAction> CREATOR = new NotificationAction.NotificationActionCreator<EnableAccessibilityAction>(EnableAccessibilityAction.class);

        @Override
        public void perform() {
            SettingsNavigator.openAccessibilitySettings();
        }
    }

}
