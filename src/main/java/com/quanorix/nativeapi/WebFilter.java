/*
 * Connects the app to a native network-monitor and content-filter engine through static calls.
 * init runs one native command that returns two handles, and stores them in static fields. Every
 * other native call first checks that both handles are nonzero, and does nothing (or returns null)
 * until init has succeeded. The setters pack a handle and their arguments into a
 * RequestDataBuilder under fixed field IDs and send it without reading a reply. getNextUrl runs a
 * command that returns data and builds a UrlCategory from it. protectSocket uses only the
 * VpnService given to setVpnService.
 */
package com.quanorix.nativeapi;

import android.net.VpnService;

import com.quanorix.commontools.common.proguard.NotObfuscable;
import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.util.HashSet;
import java.util.List;

import unnamed.NumberParser;
import unnamed.UrlCategory;
import unnamed.ResponseData;
import unnamed.RequestDataBuilder;

@NotObfuscable
public class WebFilter {
    /**
     * Field IDs that key values in the request and response records exchanged with the native
     * side, so each must match the ID that side reads or writes.
     */
    private static final int CATEGORIZED_URL_FIELD_ID = 14;
    private static final int ESET_CATEGORY_FIELD_ID = 15;
    private static final int RESTRICTED_FIELD_ID = 16;

    private static final int MONITORED_CATEGORIES_FIELD_ID = 8;
    private static final int TUNNEL_IP_FIELD_ID = 6;
    private static final int TUNNEL_FD_FIELD_ID = 7;
    private static final int EXCEPTIONS_WHITE_LIST_FIELD_ID = 9;
    private static final int EXCEPTIONS_BLACK_LIST_FIELD_ID = 10;

    private static final int PENDING_DOMAINS_FIELD_ID = 11;
    private static final int RESOLVING_ON_SERVER_ACTIVE_FIELD_ID = 12;
    private static final int VISITED_URL_FIELD_ID = 13;
    private static final int IGNORED_DOMAINS_FIELD_ID = 21;

    private static final int RESTRICTED_CATEGORIES_FIELD_ID = 17;
    private static final int NETWORK_MONITOR_HANDLE_FIELD_ID = 18;
    private static final int CONTENT_FILTER_HANDLE_FIELD_ID = 19;
    private static final int DNS_SERVERS_LIST_FIELD_ID = 20;
    private static final int BLOCKING_ACTIVE_FIELD_ID = 22;

    public static final int MAX_URL_SIZE = 2048;
    public static final int INVALID_CATEGORY = -1;
    public static final int ZVELO_NOT_RESOLVED = 1;

    /**
     * Stays null until setVpnService is called, and while it is null protectSocket returns false.
     */
    private static VpnService m_vpnService = null;

    /**
     * Both stay 0 until init succeeds, and 0 means no handle. Monitoring commands carry the
     * network monitor handle and filtering commands carry the content filter handle.
     */
    private static int m_networkMonitorHandle = 0;
    private static int m_contentFilterHandle = 0;

    /**
     * must be called before all other
     */
    public static int init() {
        int ret = 0;

        // Once both handles are set, later calls send nothing and return 0, so calling init more
        // than once is harmless.
        if (!isHandleValid()) {
            ResponseData outBinary = new ResponseData();
            ret = NativeCommandHandler.executeCommand(1101,
                    new RequestDataBuilder(), outBinary);

            // On a nonzero result the handles keep their old values, so the other methods stay
            // no-ops and the code is returned for the caller to check.
            if (ret == 0) {
                // A field missing from the response reads as 0, which leaves isHandleValid false,
                // so the next init call sends the command again.
                m_networkMonitorHandle = outBinary.getInt(NETWORK_MONITOR_HANDLE_FIELD_ID, 0);
                m_contentFilterHandle = outBinary.getInt(CONTENT_FILTER_HANDLE_FIELD_ID, 0);
            }
        }
        return ret;
    }

    private static boolean isHandleValid() {
        // Both handles must be nonzero, even though each command uses only one of them.
        return (m_networkMonitorHandle != 0) && (m_contentFilterHandle != 0);
    }

    public static void startMonitoring(byte[] tunnelIP, int tunnelFileDescriptor) {
        // Before a successful init nothing is sent and no error is raised.
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(NETWORK_MONITOR_HANDLE_FIELD_ID, m_networkMonitorHandle);
            outBin.addBytes(TUNNEL_IP_FIELD_ID, tunnelIP)
                    .addInt(TUNNEL_FD_FIELD_ID, tunnelFileDescriptor);

            // No reply is read, so the caller gets no feedback on whether the command took effect.
            NativeCommandHandler.sendCommand(1102, outBin);
        }
    }

    public static void stopMonitoring() {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(NETWORK_MONITOR_HANDLE_FIELD_ID, m_networkMonitorHandle);

            NativeCommandHandler.sendCommand(1103,
                    outBin);
        }
    }

    public static void onConnectivityChanged(List<String> dnsServers) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(NETWORK_MONITOR_HANDLE_FIELD_ID, m_networkMonitorHandle);
            // A null list is passed on as a null array, not an empty one.
            outBin.addStringArray(DNS_SERVERS_LIST_FIELD_ID,
                    convertToArray(dnsServers));

            NativeCommandHandler.sendCommand(1104,
                    outBin);
        }
    }

    public static void setMonitoredApplications(int[] uid) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            // The UIDs are sent under MONITORED_CATEGORIES_FIELD_ID.
            outBin.addIntArray(MONITORED_CATEGORIES_FIELD_ID, uid);

            NativeCommandHandler.sendCommand(1105,
                    outBin);
        }
    }

    public static void setResolvingOnServerActive(boolean active) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            outBin.addBoolean(RESOLVING_ON_SERVER_ACTIVE_FIELD_ID, active);

            NativeCommandHandler.sendCommand(1109,
                    outBin);
        }
    }

    public static void setRestrictedCategories(int[] restrictedCategories) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            outBin.addIntArray(RESTRICTED_CATEGORIES_FIELD_ID, restrictedCategories);

            NativeCommandHandler.sendCommand(1108,
                    outBin);
        }
    }

    public static void setBlockingActive(boolean active) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            outBin.addBoolean(BLOCKING_ACTIVE_FIELD_ID, active);

            NativeCommandHandler.sendCommand(1112,
                    outBin);
        }
    }

    public static void setExceptions(List<String> whiteList, List<String> blackList) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            // Both lists go in one command, and either may be null, which convertToArray keeps as
            // null.
            outBin.addStringArray(EXCEPTIONS_WHITE_LIST_FIELD_ID,
                    convertToArray(whiteList)).addStringArray(EXCEPTIONS_BLACK_LIST_FIELD_ID,
                    convertToArray(blackList));

            NativeCommandHandler.sendCommand(1106,
                    outBin);
        }
    }

    public static void setRequestPendingDomains(List<String> pendingDomains) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            outBin.addStringArray(PENDING_DOMAINS_FIELD_ID, convertToArray(pendingDomains));

            NativeCommandHandler.sendCommand(1107,
                    outBin);
        }
    }

    public static void setIgnoredDomains(String[] domains) {
        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            outBin.addStringArray(IGNORED_DOMAINS_FIELD_ID, domains);

            NativeCommandHandler.sendCommand(1111,
                    outBin);
        }
    }

    public static UrlCategory getNextUrl() {
        // Stays null when the handles are unset or the native command returns nonzero, so callers
        // must handle null.
        UrlCategory result = null;

        if (isHandleValid()) {
            RequestDataBuilder outBin = new RequestDataBuilder();
            outBin.addInt(CONTENT_FILTER_HANDLE_FIELD_ID, m_contentFilterHandle);
            ResponseData inBin = new ResponseData();

            int retValue = NativeCommandHandler.executeCommand(1110,
                    outBin, inBin);
            if (retValue == 0) {
                // Missing URL fields become empty strings, and a missing restricted flag becomes
                // false.
                result = new UrlCategory(
                        inBin.getString(VISITED_URL_FIELD_ID, ""),
                        inBin.getString(CATEGORIZED_URL_FIELD_ID, ""),
                        new HashSet<>(NumberParser
                                .toIntegerList(inBin
                                        .getIntArray(ESET_CATEGORY_FIELD_ID))),
                        inBin.getBoolean(RESTRICTED_FIELD_ID, false)
                );
            }
        }

        return result;
    }

    private static String[] convertToArray(List<String> list) {
        // A null list gives null, while an empty list gives a zero-length array, so the two cases
        // reach the builder differently.
        String[] ret = null;

        if (list != null) {
            ret = list.toArray(new String[0]);
        }
        return ret;
    }

    /**
     * Does not depend on init. VpnService.protect lets the socket's traffic bypass the VPN tunnel
     * and reports whether that worked.
     */
    public static boolean protectSocket(int socketId) {
        boolean result = false;

        if (m_vpnService != null) {
            result = m_vpnService.protect(socketId);
        }
        return result;
    }

    public static void setVpnService(VpnService vpnService) {
        // Passing null makes protectSocket return false again.
        m_vpnService = vpnService;
    }
}
