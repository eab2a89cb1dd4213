/*
 * Information-level notification telling the user an update is ready to download. It is sticky,
 * cannot be dismissed and has priority 150. Its action only dispatches
 * NotificationCommands.downloadUpdateCommand on CommandBus.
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

public class NewVersionAvailableNotificationController extends AbstractFormAction {

	@Override
	protected NotificationData buildData() {
		// The message resource fills the first and third positions and the title fills the middle.
		return new NotificationData(R.string.version_check_notification_ready_to_download, R.string.version_check_new_update, R.string.version_check_notification_ready_to_download);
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
		return new VersionCheckDownloadAction();
	}

	public static class VersionCheckDownloadAction extends NotificationAction {
		/**
		 * Needed to rebuild the action from a Parcel, and the creator is given the class to
		 * instantiate.
		 */
		public static final Parcelable.Creator<VersionCheckDownloadAction> CREATOR =
				new NotificationActionCreator<VersionCheckDownloadAction>(VersionCheckDownloadAction.class);

		@Override
		public void perform() {
			// Does no work itself, and whatever handles downloadUpdateCommand on CommandBus
			// carries out the download.
			CommandBus.dispatch(NotificationCommands.downloadUpdateCommand);
		}
	}
}
