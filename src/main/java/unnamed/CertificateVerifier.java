/*
 * Decides how server certificates are checked and checks raw certificate chains handed over by
 * native code. A static flag picks between two lazily built trust managers. The flag is set from
 * the debug-build state when the class loads, and later only by disableCertificateCheck. One
 * manager accepts every chain and host name. The other delegates to the platform's default X509
 * trust manager and uses strict host name matching. verifyCertChainWithServerDomainName parses a
 * length-prefixed chain buffer, matches the leaf subject against the domain, runs the default
 * manager and the strict host check, and reports rejected chains to analytics; proxy settings are
 * forwarded to the native layer separately.
 */
package unnamed;

import com.quanorix.commontools.common.proguard.KeepName;
import com.quanorix.commontools.common.proguard.NotShrinkable;
import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Manages certificate checking functionality
 */
public class CertificateVerifier {
    /**
     * Each manager is created on first request and cached; a construction failure leaves its field
     * null, so the next call tries again.
     */
    private static PermissiveTrustManager defaultTrustManager;
    private static PermissiveTrustManager permissiveTrustManager;
    /**
     * Once true it is never reset here; it also sets the starting result of
     * verifyCertChainWithServerDomainName, so a failed check still returns true while it holds.
     */
    private static boolean certificateCheckDisabled = AppInfo.isDebugBuild();

    /**
     * Numeric keys under which setProxy stores each proxy field in the native request.
     */
    interface ProxyKeys {
        int HOST = 1;
        int PORT = 2;
        int USER = 3;
        int PASSWORD = 4;
    }

    /**
     * May return null if the chosen manager could not be built.
     */
    public static PermissiveTrustManager getTrustManager() {
        return certificateCheckDisabled ? getPermissiveTrustManager() : getDefaultTrustManager();
    }

    private static PermissiveTrustManager getDefaultTrustManager() {
        if (defaultTrustManager == null) {
            try {
                defaultTrustManager = new DefaultTrustManager();
            } catch (Exception e) {
                // Logs the failure and falls through, so the caller receives null.
                Logger.log(LogZones.FLAG_ERROR, CertificateVerifier.class, new Object[] { "${842}", e });
            }
        }

        return defaultTrustManager;
    }

    public static PermissiveTrustManager getPermissiveTrustManager() {
        if (permissiveTrustManager == null) {
            try {
                permissiveTrustManager = new PermissiveTrustManager();
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, CertificateVerifier.class, new Object[] { "${843}", e });
            }
        }
        return permissiveTrustManager;
    }

    /**
     * Verifies that given buffer containing chain of X.509 certificates
     * has valid signatures and server name corresponding to @domainName string.
     *
     * @param certificateChainBuffer  Binary buffer containing chain of X.509 certificates.
     *                             Each certificate is preceded by DWORD (UINT32) containing
     *                             certificate length.
     * @param domainName  Server domain name used to check certificate validity.
     * @return True if all certificates are valid, otherwise false.
     */
    @KeepName
    @NotShrinkable
    public static boolean verifyCertChainWithServerDomainName(byte[] certificateChainBuffer, String domainName) {
        List<X509Certificate> certChain = parseCertChain(certificateChainBuffer);
        boolean result = certificateCheckDisabled;
        // An empty chain, or a default manager that failed to build, skips every check and returns
        // the flag value unchanged.
        if (certChain.size() >= 1 && getDefaultTrustManager() != null) {
            // Case-insensitive substring match against the leaf's whole subject DN text, so the
            // domain only has to appear somewhere in that text, for example inside a longer host
            // name.
            if (certChain.get(0).getSubjectDN().getName().toLowerCase().contains(domainName.toLowerCase())) {
                try {
                    X509Certificate[] certArray = new X509Certificate[certChain.size()];
                    certChain.toArray(certArray);
                    // The leaf's getType() is "X.509" and is passed as the auth type; the platform
                    // manager throws CertificateException when the chain does not lead to a
                    // trusted root.
                    getDefaultTrustManager().checkServerTrusted(certArray, certArray[0].getType());
                    // A mismatch throws an SSLException, which lands in the Throwable catch below
                    // and keeps the starting result without reporting anything.
                    SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(domainName, certArray[0]);
                    result = true;
                } catch (CertificateException ex) {
                    // Only trust failures are reported; host name mismatches and other errors
                    // leave no trace.
                    reportInvalidCertificate(domainName, ex, certChain);
                } catch (Throwable e) {
                    // ignore that, keep the current result
                }
            }
        }

        return result;
    }

    /**
     * Reads consecutive records, each a 4-byte little-endian length followed by that many
     * certificate bytes. For a 158-byte buffer holding lengths 100 and 50, the first certificate
     * comes from bytes 4..103 and the index moves to 104. The second comes from bytes 108..157 and
     * the index moves to 158. readCertSize then returns 0 and the loop ends; any parse error
     * returns what was read so far.
     */
    private static List<X509Certificate> parseCertChain(byte[] certChainBuffer) {
        List<X509Certificate> result = new LinkedList<X509Certificate>();
        try {
            CertificateFactory fact = CertificateFactory.getInstance("X.509");
            int certChainIndex = 0;
            int certSize = readCertSize(certChainBuffer, certChainIndex);
            // A zero or negative length, or one whose start plus length reaches the buffer end,
            // stops parsing.
            while (certSize > 0 && certChainIndex + certSize < certChainBuffer.length) {
                result.add((X509Certificate) fact.generateCertificate(new ByteArrayInputStream(certChainBuffer, certChainIndex + 4, certSize)));
                certChainIndex += certSize + 4;
                certSize = readCertSize(certChainBuffer, certChainIndex);
            }
        } catch (Throwable e) {
            // ignore that, just return the certificates parsed so far
        }

        return result;
    }

    /**
     * Uses an absolute getInt, so the wrapper's position never moves; returns 0 when fewer than
     * four bytes remain at sizeIndex, which parseCertChain treats as the end.
     */
    private static int readCertSize(byte[] certChainBuffer, int sizeIndex) {
        ByteBuffer wrapped = ByteBuffer.wrap(certChainBuffer);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);

        // lets check if there are at least 4 bytes ahead in the buffer
        return certChainBuffer.length - 4 >= sizeIndex ? wrapped.getInt(sizeIndex) : 0;
    }

    /**
     * Disables certificate checking.
     */
    public static void disableCertificateCheck() {
        // Affects only later calls; a trust manager already handed out keeps its behaviour.
        certificateCheckDisabled = true;
    }

    /**
     * Reports that some certificate was not matched
     * @param url used for identification purposes
     * @param e Exception which makes trustManager unable to verify certificate
     * @param certChain the rejected certificate chain
     */
    public static void reportInvalidCertificate(final String url, final Exception e, final List<? extends Certificate> certChain) {
        // Each certificate's text is joined with a separator line and sent as one analytics label;
        // an empty or null list sends nothing.
        if (certChain != null && certChain.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Certificate certificate : certChain) {
                builder.append(certificate.toString());
                builder.append("\n=====\n");
            }
            Analytics.trackLabeledEvent(AnalyticsEvent.NETWORK_INVALID_CERTIFICATE_DETAIL, builder.toString());
        }
    }

    public static void setProxy(String host, int port, String user, String password) {
        RequestDataBuilder input = new RequestDataBuilder()
                .addString(ProxyKeys.HOST, host)
                .addInt(ProxyKeys.PORT, port)
                .addString(ProxyKeys.USER, user)
                .addString(ProxyKeys.PASSWORD, password);

        // The native command is sent without reading any response.
        NativeCommandHandler.sendCommand(1501, input);
    }

    public static void clearProxy() {
        // Clearing sends a null host, user and password with port 0 through the same command.
        setProxy(null, 0, null, null);
    }

    /**
     * Every check passes: the trust methods never throw, no issuers are listed, and verify returns
     * true for any host.
     */
    public static class PermissiveTrustManager implements HostnameVerifier, X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    public static class DefaultTrustManager extends PermissiveTrustManager {
        private X509TrustManager trustManager;

        public DefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException, IOException, CertificateException {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // anchors.
            trustManagerFactory.init((KeyStore) null);

            // Keeps the first X509TrustManager the factory offers; if there is none, the field
            // stays null.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    this.trustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        }

        /**
         * Client certificates are not checked by this manager either.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // Without a delegate, every server chain is rejected rather than accepted.
            if (trustManager != null) {
                trustManager.checkServerTrusted(x509Certificates, s);
            } else {
                throw new CertificateException("No X509TrustManager available");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return trustManager == null
                    ? new X509Certificate[0]
                    : trustManager.getAcceptedIssuers();
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Applies Apache HttpClient's strict host name rule to the session's peer certificate.
            return SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(hostname, session);
        }
    }
}
