package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpDownloader {
	static {
		System.setProperty("http.keepAlive", "false");
	}

	/**
	 * The SERVER_ADDRESS setting, when set, replaces the scheme, host and port of every server
	 * URL, so that all requests can be pointed at another machine (this one, for a test).
	 */
	static String applyServerSetting(String urlStr) throws IOException {
		String server = ComponentRegistry.get(SettingsManager.class) == null ? null : Settings3.getValue(SettingKeys.SERVER_ADDRESS);
		if (StringUtils.isBlank(server)) {
			return urlStr;
		}
		return server.replaceAll("/+$", "") + new URL(urlStr).getFile();
	}

	/**
	 * Builds a downloader for a connection; see {@link Builder}.
	 */
	public static class HttpConnectionBuilder extends Builder {
	}

	public static class Builder {
		HttpDownloader httpDownloader = new HttpDownloader();

		public Builder setUrl(String urlStr) {
			try {
				httpDownloader.url = new URL(applyServerSetting(urlStr));
				httpDownloader.connection = httpDownloader.openConnection(httpDownloader.url);
			} catch (IOException e) {
				Logger.log(LogZones.FLAG_ERROR, Builder.class, "${167}", e);
			}
			return this;
		}

		public Builder setMode(int mode) {
			httpDownloader.mode = mode;
			return this;
		}

		public Builder followRedirect() {
			try {
				((HttpURLConnection) getConnection()).setInstanceFollowRedirects(false);
				String redirectUrlStr = httpDownloader.getRedirectLocation();
				if (!StringUtils.isBlank(redirectUrlStr)) {
					httpDownloader.url = new URL(redirectUrlStr);
				}
				httpDownloader.connected = false;
				httpDownloader.connection = httpDownloader.openConnection(httpDownloader.url);
			} catch (Exception e) {
				Logger.log(LogZones.FLAG_ERROR, getClass(), "${168}", e);
			}
			return this;
		}

		public Builder setProgressListener(ProgressListener progressListener) {
			httpDownloader.progressListener = progressListener;
			return this;
		}

		public Builder setTimeout(int timeoutMillis) {
			if (timeoutMillis > 0) {
				getConnection().setConnectTimeout(timeoutMillis);
				getConnection().setReadTimeout(timeoutMillis);
			}
			return this;
		}

		public Builder setHeader(String key, String value) {
			if (!StringUtils.isBlank(key)) {
				getConnection().setRequestProperty(key, value);
			}
			return this;
		}

		public Builder setMethod(String method) {
			try {
				if (!StringUtils.isBlank(method)) {
					((HttpURLConnection) getConnection()).setRequestMethod(method);
				}
			} catch (ProtocolException e) {
				Logger.log(LogZones.FLAG_ERROR, Builder.class, "${169}", e);
			}
			return this;
		}

		public Builder setAuthToken(String authToken) {
			if (!StringUtils.isBlank(authToken)) {
				setHeader("Authorization", authToken);
			}
			return this;
		}

		private URLConnection getConnection() {
			return httpDownloader.connection;
		}

		public HttpDownloader build() {
			return httpDownloader;
		}
	}

	private URL url;
	private URLConnection connection;
	private int mode;
	private boolean connected;
	private SSLContext sslContext;
	private ProgressListener progressListener = null;
	private String authHeader = null;
	private CertificateVerifier.PermissiveTrustManager trustManager = CertificateVerifier.getTrustManager();

	private int responseCode = -1;

	// mode bits: 2 = input, 4 = output; 0 means input only
	private void ensureConnected() throws IOException {
		if (!connected) {
			connected = true;
			if (mode == 0 || (mode & 2) != 0) {
				connection.setDoInput(true);
			}
			if ((mode & 4) != 0) {
				connection.setDoOutput(true);
			}
			applySsl();
		}
	}

	private URLConnection openConnection(URL url) throws IOException {
		URLConnection urlConnection;
		logEvent("N 0:", mode);
		if (ProxyUtils.hasProxyFor(url.toString())) {
			Proxy proxy = ProxyUtils.selectProxy(url.toString());
			urlConnection = url.openConnection(proxy);
		} else {
			urlConnection = url.openConnection();
		}
		return urlConnection;
	}

	public boolean downloadToFile(String filePath) {
		OutputStream outputStream = null;
		boolean ok = false;
		try {
			outputStream = new FileOutputStream(new File(filePath));
			ensureConnected();
			ok = copyStream(connection.getInputStream(), outputStream);
		} catch (Exception e) {
			// ignored
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
		return ok;
	}

	public boolean readToBuilder(StringBuilder stringBuilder) {
		ByteArrayOutputStream profileByteData = new ByteArrayOutputStream();
		boolean ok = false;
		try {
			ensureConnected();
			ok = copyStream(connection.getInputStream(), profileByteData);
			String readData = profileByteData.toString("utf-8");
			stringBuilder.append(readData);
		} catch (Exception e) {
			// ignored
		}
		return ok;
	}

	public boolean download(OutputStream outputStream) {
		boolean ok = false;
		try {
			ensureConnected();
			ok = copyStream(connection.getInputStream(), outputStream);
		} catch (Exception e) {
			// ignored
		}
		return ok;
	}

	public boolean copyStream(InputStream inputStream, OutputStream outputStream) {
		boolean ok = true;
		try {
			if (inputStream != null) {
				ensureConnected();
				int fileLength = connection.getContentLength();
				byte[] buf = new byte[1024];
				int len;
				int totalLen = 0;
				int onePercent = 0;
				int stringPercent;
				while ((len = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, len);
					if (progressListener != null) {
						totalLen += len;
						stringPercent = (int) (totalLen * 100L / fileLength);
						if (stringPercent >= onePercent) {
							onePercent = stringPercent + 3;
							progressListener.onProgress(onePercent);
						}
					}
				}
				logEvent("N 2:", totalLen, "B");
			}
		} catch (Exception e) {
			// ignored
			ok = false;
		}
		return ok;
	}

	public boolean uploadText(String text) {
		return uploadBytes(text.getBytes());
	}

	public boolean uploadBytes(byte[] bytes) {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
		return upload(inputStream);
	}

	public boolean uploadFile(File file) throws FileNotFoundException {
		InputStream inputStream = new FileInputStream(file);
		return upload(inputStream);
	}

	public boolean upload(InputStream inputStream) {
		boolean ok = false;
		responseCode = -1;
		try {
			ensureConnected();
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			int currentBytesUpload = 0;
			int len;
			byte[] buffer = new byte[1024];
			while ((len = inputStream.read(buffer)) > 0) {
				dos.write(buffer, 0, len);
				currentBytesUpload += len;
			}
			dos.flush();
			ok = true;
			logEvent("N 1:", currentBytesUpload, "B");
		} catch (SSLHandshakeException e) {
			reportSslError(e);
		} catch (IOException ignored) {
			// ignored
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
		return ok;
	}

	public void disconnect2() {
		logEvent("N 3:");
		connected = false;
		if ((mode & 2) != 0) {
			try {
				InputStream inputStream = connection.getInputStream();
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ignored) {
			}
		}
		if ((mode & 4) != 0) {
			try {
				OutputStream outputStream = connection.getOutputStream();
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ignored) {
			}
		}
		((HttpURLConnection)connection).disconnect();
	}

	public void disconnect() {
		disconnect2();
	}

	public int getResponseCode2() {
		try {
			responseCode = ((HttpURLConnection) connection).getResponseCode();
		} catch (IOException e) {
			// ignored
		}
		return responseCode;
	}

	private String getRedirectLocation() {
		String redirectUrlStr = null;
		try {
			if (!(connection instanceof HttpsURLConnection)) {
				responseCode = ((HttpURLConnection) connection).getResponseCode();
				redirectUrlStr = connection.getHeaderField("Location");
				((HttpURLConnection) connection).disconnect();
			}
		} catch (IOException e) {
			// ignored
		}
		return redirectUrlStr;
	}

	private void applySsl() {
		if (connection instanceof HttpsURLConnection) {
			try {
				if (sslContext == null) {
					sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
				}
				((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
				((HttpsURLConnection) connection).setHostnameVerifier(trustManager);
			} catch (Exception e) {
				Logger.log(LogZones.FLAG_ERROR, HttpDownloader.class, "${170}", e);
			}
		}
	}

	private void reportSslError(Exception e) {
		List<Certificate> certificateChain = null;
		try {
			Certificate[] certificateCollection = ((HttpsURLConnection) connection).getServerCertificates();
			if (certificateCollection != null) {
				certificateChain = Arrays.asList(certificateCollection);
			}
		} catch (Exception ignored) {
		}
		CertificateVerifier.reportInvalidCertificate(connection.getURL().toString(), e, certificateChain);
		responseCode = -10;
	}

	public interface ProgressListener {
		void onProgress(int progress);
	}

	public HttpURLConnection getConnection() {
		return (HttpURLConnection) connection;
	}

	public boolean authenticate(String user, String pass) throws IOException {
		boolean authenticated = false;
		try {
			getConnection().setRequestMethod("GET");
			if (getConnection().getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				authHeader = DigestAuthHelper.buildAuthorization(getConnection(), user, pass);
			}
		} catch (Exception ignored) {
		}

		if (!StringUtils.isBlank(authHeader)) {
			authenticated = true;
			reconnect();
		}
		return authenticated;
	}

	private void reconnect() throws IOException {
		disconnect2();
		connection = openConnection(url);
	}

	public void connect() throws IOException {
		if (!StringUtils.isBlank(authHeader)) {
			connection.addRequestProperty("Authorization", authHeader);
			authHeader = null;
		}
		ensureConnected();
		connection.connect();
	}

	private void logEvent(Object... data) {
		AppContext.logEvent(NetworkFeature.class, Integer.valueOf(hashCode()), url, data);
	}
}
