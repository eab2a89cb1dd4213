/*
 * Reports the current Wi-Fi SSID and its security type by matching the connected network against
 * the saved configurations. With no Wi-Fi connection, no BSSID or no matching configuration, the
 * type stays OPEN, and the SSID is null unless Wi-Fi is connected with a BSSID.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiNetworkInfoProvider extends BaseComponent implements LicenseStatusBase {
    public WifiRestriction getNetworkInfo() {
        WifiRestriction.SecurityType securityType = WifiRestriction.SecurityType.OPEN;
        String ssid = null;
        if (AppContext.getService(ConnectivityHelper.class).isWifiConnected()) {
            WifiManager wifi = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);


            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                ssid = wifiInfo.getSSID();
                WifiConfiguration activeConfig = null;

                List<WifiConfiguration> configuredNetworks = wifi.getConfiguredNetworks();
                if (configuredNetworks != null) {
                    for (WifiConfiguration conn : configuredNetworks) {
                        // Configurations are matched by networkId, not by SSID.
                        if (conn.networkId == wifiInfo.getNetworkId()) {
                            activeConfig = conn;
                            break;
                        }
                    }
                }

                if (activeConfig != null) {
                    // A non-empty key-management set without NONE means WPA/WPA2; failing that, a
                    // non-empty auth-algorithm set without OPEN means WEP. For example,
                    // allowedKeyManagement {WPA_PSK} gives WPA_WPA2.
                    if (!activeConfig.allowedKeyManagement.isEmpty() && !activeConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                        securityType = WifiRestriction.SecurityType.WPA_WPA2;
                    } else if (!activeConfig.allowedAuthAlgorithms.isEmpty() && !activeConfig.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.OPEN)) {
                        securityType = WifiRestriction.SecurityType.WEP;
                    } else {
                        securityType = WifiRestriction.SecurityType.OPEN;
                    }
                }
            }
        }
        return new WifiRestriction(ssid, securityType);
    }
}
