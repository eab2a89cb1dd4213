package unnamed;

/**
 * Network helpers for the connections the application opens itself.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Makes the HTTP and HTTPS connections of this process use the proxy set in the system, or no
     * proxy when none is set.
     */
    @SuppressWarnings("deprecation")
    public static void applySystemProxy() {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (!StringUtils.isBlank(host) && port > 0) {
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", String.valueOf(port));
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
