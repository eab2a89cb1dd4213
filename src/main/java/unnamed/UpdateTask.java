/*
 * Background task that performs one update step: it either asks a version server whether a newer
 * version exists or downloads a known package to an .apk file in the configured folder. start
 * dispatches on the request type, but only while the network is connected. A found package is
 * stored in the request as its result. When no result is set, including offline runs and caught
 * failures, finishTask ends the run without retry.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class UpdateTask extends DelayedTask implements HttpDownloader.ProgressListener, ManagedTask {
	private String downloadFolder;
	private UpdateRequest request;

	public void setDownloadFolder(String downloadFolder) {
		this.downloadFolder = downloadFolder;
	}

	@Override
	public void start() {
		if (request != null) {
			setInput(request);
			try {
				if (AppContext.get(ConnectivityHelper.class).isNetworkConnected()) {
					if (request.getType() == UpdateStep.VERSION_CHECK) {
						processVersionCheck(request);
					} else if (request.getType() == UpdateStep.DOWNLOAD) {
						processDownload(request);
					}
				}
			} catch (Exception e) {
				Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${526}", e});
			}
			// A null result also covers a version check that found nothing newer.
			if (request.getResult() == null) {
				finishTask();
			}
		} else {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${527}"});
			finishTask();
		}
	}

	public void setRequest(UpdateRequest requestData) {
		request = requestData;
	}

	/**
	 * Ends this run without a result and without a retry, so the listener hears -4 (up to date).
	 */
	private void finishTask() {
		setRetryCount(0);
		markNotified();
	}

	private void processVersionCheck(UpdateRequest operationRequest) {
		BuildInfo currentVersionData = operationRequest.getCurrentVersion();
		XmlTreeParser response = fetchVersionInfo(currentVersionData);
		if (response != null) {
			UpdatePackage updateInfo = VersionService.parseUpdateInfo(response);
			// Only a newer version, as judged by compareVersions, becomes the result; its file is
			// attached if it has already been downloaded.
			if (updateInfo != null && VersionService.compareVersions(AppInfo.getVersionName(), updateInfo.getVersion())
				== VersionStatus.NEW_VERSION_AVAILABLE) {
				loadDownloadedFile(updateInfo);
				operationRequest.setResult(updateInfo);
			}
		}
	}

	public XmlTreeParser fetchVersionInfo(BuildInfo currentVersionData) {
		XmlTreeParser result = null;
		HttpDownloader connection = new HttpDownloader.Builder().setUrl("https://updates.example/versioncheckxml")
			.setMode(6).followRedirect().setTimeout(5 * 1000).build();
		try {
			String request = VersionService.buildRequest(currentVersionData);
			if (connection.uploadText(request)) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				connection.download(outputStream);
				result = XmlTreeParser.parseStream(new ByteArrayInputStream(outputStream.toByteArray()));
			}
		} finally {
			connection.disconnect();
		}
		return result;
	}

	private String getDownloadFilePath(UpdatePackage versionInfo) {
		String filePath = null;
		String fileDir = downloadFolder;
		if (!StringUtils.isBlank(fileDir)) {
			// The folder is used as a prefix with no separator added, so it must end with one; a
			// folder "/u/" and version "2.3" give "/u/", then the prefix, then "2.3.apk".
			filePath = fileDir + "EMPC1A-" + versionInfo.getVersion() + ".apk";
		}
		return filePath;
	}

	private boolean loadDownloadedFile(UpdatePackage versionInfo) {
		String downloadFilePath = getDownloadFilePath(versionInfo);
		File downloadFile = null;
		if (downloadFilePath != null) {
			File file = new File(downloadFilePath);
			if (file.exists()) {
				downloadFile = file;
			}
		}
		// A missing file sets null, which clears any file set before.
		versionInfo.setFile(downloadFile);
		return downloadFile != null;
	}

	private void processDownload(UpdateRequest request) {
		if (request.getNewVersion() != null) {
			UpdatePackage versionInfo = request.getNewVersion().copy();
			// A file that is already present leaves the result unset, so the run finishes as up to
			// date.
			if (!loadDownloadedFile(versionInfo)) {
				String fileToDownload = getDownloadFilePath(versionInfo);
				if (fileToDownload != null && downloadFile(versionInfo, fileToDownload)) {
					request.setResult(versionInfo);
				}
			}
		}
	}

	private boolean downloadFile(UpdatePackage versionInfo, String fileToDownload) {
		HttpDownloader connection = new HttpDownloader.Builder().setUrl(versionInfo.getDownloadLink())
			.setMode(2).setProgressListener(this).build();
		// Downloading to a .part file and renaming it afterwards keeps a partial download from
		// matching the name that loadDownloadedFile checks.
		String tmpPath = fileToDownload + ".part";
		boolean result = connection.downloadToFile(tmpPath);
		if (result) {
			File targetFile = new File(fileToDownload);
			new File(tmpPath).renameTo(targetFile);
			versionInfo.setFile(targetFile);
		}
		return result;
	}

	@Override
	public void onProgress(int progress) {
		// Sent with code 2, which UpdateDownloader forwards as download progress.
		sendResult(2, progress);
	}

	/**
	 * Describes one step: the build-info constructor makes a version check, the package
	 * constructor makes a download, and the task fills in result.
	 */
	public static class UpdateRequest {
		UpdatePackage result;
		UpdateStep type;
		BuildInfo currentVersion;
		UpdatePackage newVersion;

		public UpdateRequest(BuildInfo currentVersion) {
			this.currentVersion = currentVersion;
			type = UpdateStep.VERSION_CHECK;
		}

		public UpdateRequest(UpdatePackage newVersion) {
			this.newVersion = newVersion;
			type = UpdateStep.DOWNLOAD;
		}

		public UpdateStep getType() {
			return type;
		}

		public BuildInfo getCurrentVersion() {
			return currentVersion;
		}

		public UpdatePackage getNewVersion() {
			return newVersion;
		}

		public UpdatePackage getResult() {
			return result;
		}

		public void setResult(UpdatePackage result) {
			this.result = result;
		}
	}
}
