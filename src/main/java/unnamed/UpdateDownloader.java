/*
 * Runs the in-app update flow. When the feature is enabled, start and reset launch a version check
 * task; a download task can then be requested for the found package, and prepareUpdate hands the
 * downloaded file to the installer. Each task reports through a listener that maps result codes to
 * state changes, progress broadcasts or completion handling. A finished download deletes every
 * older package file in the update folder except the current one.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import unnamed.WorkerTask.ResultListener;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Controller for managing download of update package. The task for downloading and checking for
 * update is controlled by this controller. Update state is published throughout the application so
 * that possible update in progress is reported in GUI
 */
public class UpdateDownloader extends VersionCheckBase {

	@Override
	public void onStart() {
		super.onStart();
		if (isFeatureEnabled()) {
			startVersionCheck();
		}
	}

	@Override
	public void onReset() {
		if (isFeatureEnabled()) {
			startVersionCheck();
		}
	}

	@Override
	protected void startVersionCheck() {
		super.startVersionCheck();
		setState(UpdateState.IN_PROGRESS);
		// The check runs asynchronously, and the state stays IN_PROGRESS until it reports.
		TaskScheduler.runTask(createDownloadTask(new UpdateTask.UpdateRequest(VersionService.createRequest())));
	}

	@Handler(declaredIn = EventTypes.class,
		key = "${253}")
	private void onDownloadRequested() {
		// Ignored when no package has been found.
		if (updateInfo != null) {
			setState(UpdateState.NEW_VERSION_DOWNLOADING);
			TaskScheduler.runTask(createDownloadTask(new UpdateTask.UpdateRequest(updateInfo)));
			// Publishes 0 at once, before the task reports any progress.
			reportProgress(0);
		}
	}

	@Override
	protected void prepareUpdate() {
		if (checkUpdateFileExists()) {
			Components.getComponent(AppIcons.class).installApplication(updateInfo.getFile().getAbsolutePath());
		}
	}

	private boolean checkUpdateFileExists() {
		boolean result = false;
		// If the file has gone missing, the state resets to up to date and the version check runs
		// again.
		if (updateInfo != null && updateInfo.getFile() != null) {
			if (updateInfo.getFile().exists()) {
				result = true;
			} else {
				setState(UpdateState.UP_TO_DATE);
				startVersionCheck();
			}
		}
		return result;
	}


	private String getDownloadFolder() {
		return Components.getComponent(AppPaths.class).getUpdateDir();
	}


	private void deleteOldUpdates() {
		String downloadFolder = getDownloadFolder();
		File currentUpdate = null;
		if (updateInfo != null) {
			currentUpdate = updateInfo.getFile();
		}
		if (!StringUtils.isBlank(downloadFolder)) {
			File directory = new File(downloadFolder);
			if (directory.exists() && directory.isDirectory()) {
				File[] files = listUpdateFiles(directory);
				for (File file : files) {
					// Prefixed files other than the current package are deleted; with no current
					// package, all of them go.
					if (!(file.equals(currentUpdate))) {
						file.delete();
					}
				}
			}
		}
	}

	private File[] listUpdateFiles(File directory) {
		File[] files = directory.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith("EMPC1A-");
			}
		});
		return files;
	}

	private UpdateTask createDownloadTask(UpdateTask.UpdateRequest operationRequest) {
		UpdateTask versionCheckTask = new UpdateTask();
		versionCheckTask.setDownloadFolder(getDownloadFolder());
		versionCheckTask.setListener(new ResultListener() {
			@Override
			public void onResult(int what, Object data) {
				// -4 marks the state up to date, -3 delivers the finished request and 2 carries
				// integer progress; other codes are ignored.
				switch (what) {
					case -4:
						onUpToDate();
						break;
					case -3:
						onDownloadFinished((UpdateTask.UpdateRequest)data);
						break;
					case 2:
						reportProgress((int)data);
						break;
				}
			}
		});
		versionCheckTask.setRequest(operationRequest);
		return versionCheckTask;
	}

	private void onDownloadFinished(UpdateTask.UpdateRequest operationRequest) {
		setUpdateInfo(operationRequest.getResult());
		deleteOldUpdates();
	}

	private void onUpToDate() {
		setState(UpdateState.UP_TO_DATE);
	}

	private void reportProgress(int progress) {
		CommandBus.publishUpdate(EventKeys.DOWNLOAD_PROGRESS, progress);
	}

	private void setUpdateInfo(UpdatePackage updateInfo) {
		this.updateInfo = updateInfo;
		// A null package means no update, a package without a file means one exists but is not
		// downloaded, and a package with a file is ready to install.
		if (updateInfo == null) {
			setState(UpdateState.UP_TO_DATE);
		} else if (updateInfo.getFile() == null) {
			setState(UpdateState.NEW_VERSION_AVAILABLE_ON_ESET_SERVER);
		} else {
			setState(UpdateState.NEW_VERSION_READY_TO_UPDATE);
		}
	}
}
