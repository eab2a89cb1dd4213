package unnamed;

/**
 * Address of the ECP server. {@link EcpServerConfigurator} sets it from the ECP server setting, so
 * it can point at any host, this machine included.
 */
public final class EcpServer {
    private static String url;

    private EcpServer() {
    }

    public static synchronized void configure(String server, int port, String requestPath) {
        if (StringUtils.isBlank(server)) {
            url = null;
            return;
        }
        String address = server.contains("://") ? server : "https://" + server;
        if (port > 0) {
            address += ":" + port;
        }
        String path = StringUtils.emptyIfNull(requestPath);
        url = address + (path.startsWith("/") || path.isEmpty() ? path : "/" + path);
    }

    /**
     * @return the request URL, or null when no server is configured.
     */
    public static synchronized String getUrl() {
        return url;
    }
}
