package unnamed;

/**
 * Network snapshot of the device: its internal IP address and MAC address, taken at a point in
 * time.
 */
public class NetworkAddress {

    private final String internalIp;
    private final String mac;
    private final long timestamp;

    public NetworkAddress(String internalIp, String mac) {
        this.internalIp = internalIp;
        this.mac = mac;
        this.timestamp = System.currentTimeMillis();
    }

    public String getInternalIp() {
        return internalIp;
    }

    public String getMac() {
        return mac;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
