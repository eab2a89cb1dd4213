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
}
