/*
 * Information-level notification telling the user an update is ready to install. It is sticky,
 * cannot be dismissed and has priority 150. Its action only dispatches
 * NotificationCommands.installUpdateCommand on CommandBus.
 */
package com.quanorix.ems.gui.controllers.versioncheck;

import android.os.Parcelable;

import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;

import unnamed.AbstractFormAction;
import unnamed.CommandBus;
import unnamed.NotificationCommands;
import unnamed.NotificationController;
import unnamed.NotificationData;

public class NewVersionReadyToUpdateNotificationController extends AbstractFormAction {


	@Override
	protected NotificationData buildData() {
		// Ready-to-install text fills the first and third positions, with the shared new-update
		// title in the middle.
		return new NotificationData(R.string.version_check_notification_ready_to_install, R.string.version_check_new_update, R.string.version_check_notification_ready_to_install);
	}

	@Override
	public NotificationController.NotificationSeverity getSeverity() {
		return NotificationController.NotificationSeverity.INFORMATION;
	}

	@Override
	public int getPriority() {
		return 150;
	}

	@Override
	public boolean isDismissible() {
		return false;
	}

	@Override
	public boolean isSticky() {
		return true;
	}

	@Override
	public NotificationAction getAction() {
		return new NewVersionInstallAction();
	}

	public static class NewVersionInstallAction extends NotificationAction {
		/**
		 * Needed to rebuild the action from a Parcel, and the creator is given the class to
		 * instantiate.
		 */
		public static final Parcelable.Creator<NewVersionInstallAction> CREATOR =
				new NotificationActionCreator<NewVersionInstallAction>(NewVersionInstallAction.class);

		@Override
		public void perform() {
			// Does no work itself, and the CommandBus handler for installUpdateCommand performs
			// the install.
			CommandBus.dispatch(NotificationCommands.installUpdateCommand);
		}

	}
}
