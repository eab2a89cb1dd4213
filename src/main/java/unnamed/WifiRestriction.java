/*
 * Holds one Wi-Fi network's name and security type; it is restricted only when a name is present
 * and the security is OPEN, so a null name is never restricted.
 */
package unnamed;

public class WifiRestriction implements Restriction {

    private String ssid;

    private SecurityType securityType;

    public WifiRestriction(String ssid, SecurityType securityType) {
        this.ssid = ssid;
        this.securityType = securityType;
    }

    public boolean hasSsid() {
        return ssid != null;
    }

    @Override
    public boolean isRestricted() {
        return hasSsid() && securityType == SecurityType.OPEN;
    }

    public static enum SecurityType {
        OPEN,
        WEP,
        WPA_WPA2
    }
}
