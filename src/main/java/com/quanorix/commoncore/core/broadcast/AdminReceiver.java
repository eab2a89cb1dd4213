/*
 * Turns system device-admin callbacks into CommandBus commands. Enabling and disabling hand their
 * command to the main-thread scheduler, while password events and the disable request execute
 * their commands directly in the callback. Provisioning completion and enabling both run the
 * device-owner check, which adds DEVICE_OWNER_ACTIVATED only when the admin manager reports
 * device-owner status.
 */
package com.quanorix.commoncore.core.broadcast;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.CommandBus;
import unnamed.DeviceAdminManager;
import unnamed.EventTypes;
import unnamed.ExtendedEventTypes;
import unnamed.MainThreadScheduler;
import unnamed.Task;

public class AdminReceiver extends DeviceAdminReceiver {

	public AdminReceiver() {
		super();
	}
	
	@Override
	public void onProfileProvisioningComplete(Context context, Intent data) {
		super.onProfileProvisioningComplete(context, data);
		checkDeviceOwnerActivated();
	}
	
	private void checkDeviceOwnerActivated() {
		DeviceAdminManager daManager = AppContext.getModule(DeviceAdminManager.class);
		if (daManager.isDeviceOwner()) {
			CommandBus.execute(ExtendedEventTypes.DEVICE_OWNER_ACTIVATED);
		}
	}
	
	@Override
	public void onEnabled(Context context, Intent intent) {
		// ADMIN_ENABLED is handed to the scheduler rather than executed here, whereas the
		// device-owner check below runs directly in this callback.
		MainThreadScheduler.getInstance().post2(new Task() {

			@Override
			public void run() {
				CommandBus.execute(ExtendedEventTypes.ADMIN_ENABLED);
			}
		});

		checkDeviceOwnerActivated();
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		CommandBus.execute(ExtendedEventTypes.ADMIN_DISABLE_REQUESTED);
		// DISABLE_REQUESTED is sent first; the result of ADMIN_DISABLE_WARNING then becomes the
		// text the system shows the user before the disable is confirmed.
		return CommandBus.execute(EventTypes.ADMIN_DISABLE_WARNING).getResult();
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		MainThreadScheduler.getInstance().post2(new Task() {

			@Override
			public void run() {
				CommandBus.execute(ExtendedEventTypes.ADMIN_DISABLED);
			}
		});
	}
	
	@Override
	public void onPasswordFailed(Context context, Intent intent) {
		CommandBus.execute(ExtendedEventTypes.PASSWORD_FAILED);
	}
	
	@Override
	public void onPasswordSucceeded(Context context, Intent intent) {
		CommandBus.execute(ExtendedEventTypes.PASSWORD_SUCCEEDED);
	}
	
	
	@Override
	public void onPasswordChanged(Context context, Intent intent) {
		CommandBus.execute(ExtendedEventTypes.PASSWORD_CHANGED);
	}
	
	@Override
	public void onPasswordExpiring(Context context, Intent intent) {
		CommandBus.execute(ExtendedEventTypes.PASSWORD_EXPIRING);
	}
	
}
