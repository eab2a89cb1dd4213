package unnamed;

/**
 * Devices whose vendor system draws the status bar over full-screen overlays unless the overlay
 * asks for a translucent status bar (Huawei and Xiaomi system skins).
 */
public final class DeviceQuirks {
    private DeviceQuirks() {
    }

    public static boolean hasQuirk() {
        return DeviceVendor.isHuawei() || DeviceVendor.isXiaomi();
    }
}
