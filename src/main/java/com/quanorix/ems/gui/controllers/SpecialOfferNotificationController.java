/*
 * Describes an attention-level notification announcing a discount. buildData formats the
 * percentage into the message, and the navigation path opens the buy-license page with the BUY
 * purchase source. An analytics event is logged when a manager is attached. Both the click and
 * dismiss actions log their outcome label, then dispatch the same NotificationCommands.anyCommand.
 */
package com.quanorix.ems.gui.controllers;

import android.os.Parcelable;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;

import unnamed.Analytics;
import unnamed.AnalyticsEvent2;
import unnamed.BuyLicensePage;
import unnamed.CommandBus;
import unnamed.NotificationCommands;
import unnamed.NotificationController;
import unnamed.NotificationData;
import unnamed.NotificationManager2;
import unnamed.PurchaseSource;
import unnamed.ResourceText;

public class SpecialOfferNotificationController extends NotificationController {

	/**
	 * Inserted into the description's format string, so for example 30 produces the offer text
	 * carrying 30.
	 */
	private final int discountPercentage;

	public SpecialOfferNotificationController(int discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	@Override
	public NotificationData buildData() {
		String message = ResourceText.getFormattedString(R.string.notification_offer_available_desc, discountPercentage);
		String title = ResourceText.getString(R.string.notification_offer_available);
		// The message goes in both the first and third positions, with the title in the middle.
		NotificationData data = new NotificationData(message, title, message);
		// These values live on the data object and are separate from getPriority, which returns 0
		// for the controller.
		data.setPriority(1);
		data.setCategory("msg");
		return data;
	}

	@Override
	public NotificationSeverity getSeverity() {
		return NotificationSeverity.ATTENTION;
	}

	@Override
	public boolean isEnabled() {
		// Returns false whatever the discount is.
		return false;
	}

	@Override
	public NotificationAction getSecondaryAction() {
		return new OnDismissAction();
	}

	@Override
	public NotificationAction getAction() {
		return new OnClickAction();
	}

	@Override
	public GuiModuleNavigationPath getNavigationPath() {
		return GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.createParams(PurchaseSource.BUY));
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setManager(NotificationManager2 manager) {
		// The superclass stores the manager first. The availability event is then logged on every
		// call.
		super.setManager(manager);
		Analytics.trackLabeledEvent(AnalyticsEvent2.NEW_SPECIAL_OFFER_AVAILABLE, "notification");
	}

	public static class OnDismissAction extends NotificationAction {
		/**
		 * Needed to rebuild the action from a Parcel, and the creator is given the class to
		 * instantiate.
		 */
		public static final Parcelable.Creator<OnDismissAction> CREATOR = new NotificationActionCreator<OnDismissAction>(OnDismissAction.class);

		@Override
		public void perform() {
			Analytics.trackLabeledEvent(AnalyticsEvent2.NEW_SPECIAL_OFFER_NOTIFICATION_ACTION, "dismissed");
			// Dispatches the same command as OnClickAction, so only the analytics label tells the
			// two apart.
			CommandBus.dispatch(NotificationCommands.anyCommand);
		}

	}

	public static class OnClickAction extends NotificationAction {
		public static final Parcelable.Creator<OnClickAction> CREATOR = new NotificationActionCreator<OnClickAction>(OnClickAction.class);

		@Override
		public void perform() {
			Analytics.trackLabeledEvent(AnalyticsEvent2.NEW_SPECIAL_OFFER_NOTIFICATION_ACTION, "clicked");
			CommandBus.dispatch(NotificationCommands.anyCommand);
		}
	}
}
