/*
 * Describes a sticky notification of attention severity for an expired premium license, with
 * ticker, title and text taken from string resources. Opening it leads to BuyLicensePage with the
 * BUY purchase source. Both the primary and the secondary action are a SuppressAction, which posts
 * false for BOOLEAN_SETTING_2 on the command bus. The action is Parcelable, so it can be carried
 * with the notification and rebuilt later through its CREATOR.
 */
package com.quanorix.ems.activation.gui.controllers;

import android.os.Parcelable;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;

import unnamed.BuyLicensePage;
import unnamed.NotificationData;
import unnamed.CommandBus;
import unnamed.NotificationController;
import unnamed.PurchaseSource;
import unnamed.Settings2;

public class PremiumExpiredNotificationController extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(
                R.string.notification_ticker_premium_expired,
                R.string.premium_expired_your_premium_license_has_expired,
                R.string.notification_renew_your_license);
    }

    @Override
    public NotificationController.NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.ATTENTION;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.forSource(PurchaseSource.BUY));
    }

    @Override
    public int getPriority() {
        return 60;
    }

    @Override
    public boolean isSticky() {
        // Sticky, so the notification stays in place rather than being cleared automatically.
        return true;
    }

    @Override
    public NotificationAction getSecondaryAction() {
        // Returns the same kind of action as getAction, so both entry points run the same
        // handling.
        return new SuppressAction();
    }

    @Override
    public NotificationAction getAction() {
        return new SuppressAction();
    }

    public static class SuppressAction extends NotificationAction {
        /**
         * Android rebuilds a Parcelable from a parcel through a public static CREATOR field. This
         * one is built by NotificationActionCreator for this class.
         */
        public static final Parcelable.Creator<SuppressAction> CREATOR = new NotificationAction.NotificationActionCreator<SuppressAction>(SuppressAction.class);

        @Override
        public void perform() {
            CommandBus.post(Settings2.BOOLEAN_SETTING_2, false);
        }
    }
}
