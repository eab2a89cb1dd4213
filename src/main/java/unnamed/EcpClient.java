package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Connection settings of ECP requests: proxy and timeout.
 */
public final class EcpClient {
    private static String proxyHost;
    private static int proxyPort;
    private static String proxyUser;
    private static String proxyPassword;
    private static int timeoutSeconds = 30;

    private EcpClient() {
    }

    public static synchronized void configureProxy(String host, int port, String user, String password) {
        proxyHost = host;
        proxyPort = port;
        proxyUser = user;
        proxyPassword = password;
    }

    public static synchronized void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    static synchronized HttpURLConnection openConnection(String address) throws IOException {
        URL url = new URL(HttpDownloader.applyServerSetting(address));
        HttpURLConnection connection;
        if (!StringUtils.isBlank(proxyHost) && proxyPort > 0) {
            connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
            if (!StringUtils.isBlank(proxyUser)) {
                String credentials = proxyUser + ":" + StringUtils.emptyIfNull(proxyPassword);
                connection.setRequestProperty("Proxy-Authorization",
                        "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        connection.setConnectTimeout(timeoutSeconds * 1000);
        connection.setReadTimeout(timeoutSeconds * 1000);
        return connection;
    }
}
