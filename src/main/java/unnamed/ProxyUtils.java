/*
 * Reads proxy settings from JVM system properties and pushes them into CertificateVerifier, and
 * picks the proxy the platform would use for a URL. On SDK 11 and later the default ProxySelector
 * decides; on older versions the android.net.Proxy default host does.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public class ProxyUtils {
    public static void applySystemProxy() {
        String proxyHost = getProxyHost();
        // The host property decides alone: with no host, any port, user or password set is ignored
        // and the proxy is cleared.
        if (proxyHost != null) {
            int proxyPort = getProxyPort();
            String proxyUser = getProxyUser();
            String proxyPassword = getProxyPassword();
            CertificateVerifier.setProxy(proxyHost, proxyPort, proxyUser, proxyPassword);
        } else {
            CertificateVerifier.clearProxy();
        }
    }

    public static Proxy selectProxy(String url) {
        Proxy proxy = Proxy.NO_PROXY;
        if (Clock.getSdkVersion() >= 11) {
            List<Proxy> proxySelect = ProxySelector.getDefault().select(URI.create(url));
            if ((proxySelect != null) && (!proxySelect.isEmpty())) {
                // Only the first proxy the selector offers is used; an empty or null list leaves
                // NO_PROXY.
                proxy = proxySelect.get(0);
            }
        } else {
            if (!StringUtils.isBlank(android.net.Proxy.getDefaultHost())) {
                proxy = new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
            }
        }
        return proxy;
    }

    public static boolean hasProxyFor(String url) {
        boolean z = true;
        if (Clock.getSdkVersion() >= 11) {
            List proxySelect = ProxySelector.getDefault().select(URI.create(url));
            // A selector answering NO_PROXY first counts as no proxy, matching what selectProxy
            // would return.
            if (proxySelect == null || proxySelect.isEmpty() || proxySelect.get(0) == Proxy.NO_PROXY) {
                z = false;
            }
        } else if (StringUtils.isBlank(android.net.Proxy.getDefaultHost())) {
            z = false;
        }
        return z;
    }

    //https proxy host
    public static String getProxyHost() {
        String proxy = System.getProperty("https.proxyHost");
        if (StringUtils.isBlank(proxy)) {
            proxy = null;
        }
        return proxy;
    }

    public static int getProxyPort() {
        int port = -1;
        String portStr = System.getProperty("https.proxyPort");
        if(!StringUtils.isBlank(portStr)) {
            // Unset gives -1; a non-numeric value throws NumberFormatException from parseInt.
            port = Integer.parseInt(portStr);
        }
        return port;
    }

    public static String getProxyUser() {
        // Credentials come from the http properties while host and port come from the https ones;
        // blank values become null.
        String user = System.getProperty("http.proxyUser");
        if (StringUtils.isBlank(user)) {
            user = null;
        }
        return user;
    }

    public static String getProxyPassword() {
        String password = System.getProperty("http.proxyPassword");
        if (StringUtils.isBlank(password)) {
            password = null;
        }
        return password;
    }
}
