package unnamed;

public class RegistrationTask extends DelayedTask {
	private String requestData;
	private String fullFileName;
	private boolean testServer = false;

	@Override
	public void start() {
		// Result code 2 marks only a failed upload; missing network, missing data and a failed
		// download all use 1, and every failure retries.
		if (!ComponentRegistry.getComponent(ConnectivityHelper.class).isNetworkConnected()) {
			setResultCode(1);
			retry();
		} else if (StringUtils.isBlank(requestData) || StringUtils.isBlank(fullFileName)) {
			setResultCode(1);
			retry();
		} else {
			HttpDownloader downloader = new HttpDownloader.Builder()
				.setUrl(getRequestUrl())
				.setMode(6)
				.setTimeout(10000)
				.build();
			
			try {
				if (!downloader.uploadText(requestData)) {
					setResultCode(2);
					retry();
				} else if (!downloader.downloadToFile(fullFileName)) {
					setResultCode(1);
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
		if (ProxyUtils.hasProxyFor("http://register.example/rscap")) {
			if (testServer) {
				url = "http://h3-externtest-v.example/rscap"; 
			} else {
				url = "http://register.example/rscap";
			}
		} else {
			if (testServer) {
				url = "https://h3-externtest-v.example/rscap";
			} else {
				url = "https://register.example/rscap";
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
