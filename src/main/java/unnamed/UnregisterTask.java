package unnamed;

public class UnregisterTask extends DelayedTask {
	private String requestData = null;

	@Override
	public void start() {
		unregister();
	}
	
	private boolean unregister() {		
		boolean success = false;
		
		// Without network or request data nothing is sent and no retry is scheduled; only a failed
		// upload retries.
		if (Components.getComponent(ConnectivityHelper.class).isNetworkConnected() && requestData != null) {
			HttpDownloader downloader = new HttpDownloader.Builder()
				.setUrl("https://register.example/unregister")
				.setMode(4)
				.setTimeout(1000)
				.build();
			
			success = downloader.uploadText(requestData);
			
			if (!success) {
				retry();
			}
		}
		
		return success;
	}

	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}
}
