package unnamed;

import java.net.HttpURLConnection;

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
			
			// The request is sent when its answer is read; only HTTP 200 counts as sent.
			success = downloader.uploadText(requestData) && downloader.getResponseCode2() == HttpURLConnection.HTTP_OK;
			downloader.disconnect2();
			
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
