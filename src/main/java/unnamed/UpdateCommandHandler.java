package unnamed;

import java.io.File;

/**
 * Handles updater commands.
 */

public class UpdateCommandHandler extends WorkerTask implements TopTaskListener {

	/**
	 * Receives an UpdateParams, or null; the command is recorded before the null check, so a null
	 * input clears the current command and does nothing else.
	 */
	@Override
	public void setData(Object data) {

		UpdateParams current = (UpdateParams)data;
		setCurrentCommand(current);
		if (current == null)
			return;

		switch (current.getOperation()) {
			case UPDATE:
				runUpdate(current);
				break;

			case GET_NATIVE_MODULES_VERSION:
				current.setNativeModulesVersions(ModuleVersions.getModuleVersions());
				break;

			// Any operation without a case here is reported as failed.
			default:
				notifyFailed();
				break;
		}
	}

	private void runUpdate(UpdateParams runParams) {

		// Milliseconds to whole seconds, truncated to int: 1,500,999 ms becomes 1,500 s.
		int updLastTime = (int)(runParams.getLastUpdateTime() / 1000);
		// Stays NOT_ATTEMPTED when there is no network, and then notifyStarted is never called.
		UpdateResult updateResult = UpdateResult.NOT_ATTEMPTED;
		if (ComponentRegistry.get(ConnectivityHelper.class).isNetworkConnected()) {
			notifyStarted();

			UrlUtils.applySystemProxy();

		if (!LicenseUtils2.isSpecialLicense()) {
			updateResult = UpdateRequest.requestUpdate(runParams.getUpdaterUrl(), runParams.getUpdateType(),
					runParams.getUserAgent(),
					LicenseUtils2.getLicenseState().getLicense().getUsername(),
					LicenseUtils2.getLicenseState().getLicense().getLicenseId(),
					updLastTime);
			// Only this result triggers cleanup, and there is just one second request; its result
			// is final whatever it is.
			if (updateResult.isRebootRequired()) {
				// Remove leftover updater files and try once more
				deleteUpdateDirectory();
				Analytics.trackEventType(AnalyticsEvent2.UPDATE_FAILED_CLEANUP_UPDATER_FILES);
				updateResult = UpdateRequest.requestUpdate(runParams.getUpdaterUrl(), runParams.getUpdateType(), runParams.getUserAgent(),
						LicenseUtils2.getLicenseState().getLicense().getUsername(),
						LicenseUtils2.getLicenseState().getLicense().getLicenseId(),
						updLastTime);
			}
		} else {
			// Under a special license no request is sent; NEEDS_RETRY counts as retriable, so
			// notifyFailed is not called.
			updateResult = UpdateResult.NEEDS_RETRY;
		}
	}

	// Outcomes other than success or cancel keep the old last update time, so the next request
	// sends the same baseline.
	runParams.setUpdateResult(updateResult);
	if ((updateResult.isSuccess()) || (updateResult.isCanceled()))
		runParams.setLastUpdateTime(System.currentTimeMillis());
	else if (updateResult.isFailure()) {
		notifyFailed();
	}

	// Refreshed after every update attempt, including ones that were not attempted.
	runParams.setNativeModulesVersions(ModuleVersions.getModuleVersions());
	}

	/**
	 * The command is the task's result: the runner hands it to the listener when the run ends.
	 */
	private void setCurrentCommand(UpdateParams command) {
		setInput(command);
	}

	/**
	 * Tells the listener, with code 1 and the command, that the update request is being sent.
	 */
	private void notifyStarted() {
		sendResult(1, getResult());
	}

	/**
	 * Ends the run as failed, so the runner reports it with a failure code instead of -3.
	 */
	private void notifyFailed() {
		markNotified();
	}

	/**
	 * Removes the "update" folder under the storage root path.
	 */
	private void deleteUpdateDirectory() {

		File updateDir = new File(AppContext.getComponent(StoragePaths.class).getRootPath() + File.separator
				+ "update");
		FileTools.delete(updateDir, true);
	}
}
