package unnamed;

/**
 * Events of the anti-theft portal connection.
 */
public class PortalEvents extends EventFactory {

    /**
     * The portal settings of the device changed on the server, so the portal connection is
     * deactivated (AntitheftPortalSetting).
     */
    public static final EventKey<NoData> SETTINGS_CHANGED = eventKey("${1183}");
}
