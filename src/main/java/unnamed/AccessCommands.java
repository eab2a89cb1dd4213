package unnamed;

public class AccessCommands extends ExtendedEventTypes {

    public interface Keys extends ExtendedEventTypes.PreferenceKeyBase {

        String featureKey = "${585}";
        String permissionKey = "${586}";
        String anyKey = "${587}";
    }

    /**
     * Each key is typed by its payload. anyCommand carries no value.
     */
    public static final EventKey<PermissionResults> featureCommand = a(Keys.featureKey, PermissionResults.class);
    public static final EventKey<PermissionResponse> permissionCommand = a(Keys.permissionKey, PermissionResponse.class);
    public static final EventKey<NoData> anyCommand = a(Keys.anyKey);
    /**
     * Commands and events sent under these names. Each is named after its field.
     */
    public static final EventKey<NoData> OPEN_ACCESS_DIALOG = stickyNoDataEvent("OPEN_ACCESS_DIALOG");
    public static final EventKey<ActivationRequest> RESYNC = activationRequestEvent;
    public static final EventKey<NoData> overlayPermissionCheck = emptyEvent47;
    public static final EventKey<NoData> BATTERY_LOW = stickyNoDataEvent("BATTERY_LOW");
    public static final EventKey<java.util.List> permissionGrantedCommand = listEvent3;

    /**
     * Codes under the names that their senders use. Each field is the code it names.
     */
    public static final EventKey<String> permissionGranted = ExtendedEventTypes.stringEvent9;
    public static final EventKey<UpdateResult> UPDATE_RESULT = ExtendedEventTypes.updateResultEvent;
}
