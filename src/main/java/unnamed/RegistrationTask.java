package unnamed;

public class RegistrationTask extends DelayedTask {
	private String requestData;
	private String fullFileName;
	private boolean testServer = false;

	@Override
	public void start() {
		// Result code 2 marks only a failed upload; missing network, missing data and a failed
		// download all use 1, and every failure retries.
		if (!Components.getComponent(ConnectivityHelper.class).isNetworkConnected()) {
			setInput(1);
			retry();
		} else if (StringUtils.isBlank(requestData) || StringUtils.isBlank(fullFileName)) {
			setInput(1);
			retry();
		} else {
			HttpDownloader downloader = new HttpDownloader.Builder()
				.setUrl(getRequestUrl())
				.setMode(6)
				.setTimeout(10000)
				.build();
			
			try {
				if (!downloader.uploadText(requestData)) {
					setInput(2);
					retry();
				} else if (!downloader.downloadToFile(fullFileName)) {
					setInput(1);
					retry();
				}
			} finally {
				downloader.disconnect2();
			}
		}
	}

	/**
	 * Plain HTTP is used when a proxy is set for the registration address, HTTPS otherwise.
	 */
	private String getRequestUrl() {
		String url;
		// The server addresses are settings, so they can point at another machine.
		String server = Settings3.getValue(UpgradeSettings.registrationServer);
		String testServerAddress = Settings3.getValue(UpgradeSettings.registrationTestServer);
		if (ProxyUtils.hasProxyFor("http://" + server)) {
			if (testServer) {
				url = "http://" + testServerAddress; 
			} else {
				url = "http://" + server;
			}
		} else {
			if (testServer) {
				url = "https://" + testServerAddress;
			} else {
				url = "https://" + server;
			}
		}
		
		return url;
	}

	/**
	 * Blank values are rejected, and no value may change while the task is RUNNING.
	 */
	public void setRequestData(String requestData) {
		if (StringUtils.isBlank(requestData)) {
			throw new IllegalArgumentException("Request is empty. Nothing to do!");
		}
		
		if (getState() == TaskState.RUNNING) {
			throw new IllegalStateException("Download in progress. Unable to change reuest data!");
		}
		
		this.requestData = requestData;
	}

	public void setFullFileName(String fullFileName) {
		if (StringUtils.isBlank(fullFileName)) {
			throw new IllegalArgumentException("Request is empty. Nothing to do!");
		}
		
		if (getState() == TaskState.RUNNING) {
			throw new IllegalStateException("Download in progress. Unable to change reuest data!");
		}
		
		this.fullFileName = fullFileName;
	}
}
