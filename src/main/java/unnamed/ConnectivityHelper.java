package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ConnectivityHelper extends BaseComponent implements LicenseStatusBase {
    /**
     * The device's IPv4 address and the hardware address of its interface; empty strings when
     * there is no active network interface.
     */
    public NetworkAddress getNetworkAddress() {
        try {
            for (java.net.NetworkInterface networkInterface : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }
                for (java.net.InetAddress address : java.util.Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof java.net.Inet4Address) {
                        StringBuilder mac = new StringBuilder();
                        byte[] hardware = networkInterface.getHardwareAddress();
                        for (int i = 0; hardware != null && i < hardware.length; i++) {
                            mac.append(i > 0 ? ":" : "").append(String.format("%02X", hardware[i]));
                        }
                        return new NetworkAddress(address.getHostAddress(), mac.toString());
                    }
                }
            }
        } catch (java.net.SocketException | NullPointerException e) {
            Logger.log(LogZones.FLAG_ERROR, ConnectivityHelper.class, e);
        }
        return new NetworkAddress("", "");
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void setWifiEnabled(boolean enabled) {
        try {
            WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(enabled);
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, ConnectivityHelper.class, e);
        }
    }

    public boolean isWifiEnabled() {
        boolean enabled = false;
        try {
            WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
            enabled = wifiManager.isWifiEnabled();
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, ConnectivityHelper.class, "${159}", e);
        }
        return enabled;
    }

    public void setMobileDataEnabled(boolean enabled) {
        try {
            Reflections.invokeMethod(AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE), "setMobileDataEnabled", enabled);
        } catch (Exception e) {
            // ignored;
        }
    }

    public boolean isMobileDataEnabled() {
        return Boolean.TRUE.equals(Reflections.invokeMethod(AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE), "getMobileDataEnabled"));
    }

    public NetworkAddress getWifiInfo() {
        NetworkAddress networkAddress = null;
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiMgr = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            networkAddress = new NetworkAddress(formatIp(wifiInfo.getIpAddress()), wifiInfo.getMacAddress());
        }

        if (networkAddress == null) {
            networkAddress = new NetworkAddress("127.0.0.1", "");
        }
        return networkAddress;
    }


    private static String formatIp(int i) {
        return StringUtils.formatWithLocale(false, "%d.%d.%d.%d",
                new Object[]{i & 0xff, (i >> 8) & 0xff, (i >> 16) & 0xff, (i >> 24) & 0xff});
    }
}
