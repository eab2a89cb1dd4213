/*
 * Immutable pair of a result code and a server id, formatted for logs.
 */
package unnamed;

/**
 * Class to represent server response
 */
public class ServerResponse {
    private int result;
    private long server;

    public ServerResponse(int result, long server) {
        super();
        this.result = result;
        this.server = server;
    }

    public int getResult() {
        return result;
    }

    public long getServer() {
        return server;
    }

    @Override
    public String toString() {
        // The server id is printed in hex; for example, 255 becomes ff.
        return StringUtils.formatWithLocale(false, "result: %d server: %s", result, Long.toHexString(server));
    }
}
