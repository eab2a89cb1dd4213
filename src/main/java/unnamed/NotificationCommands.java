/*
 * Declares typed bus codes for permission, offer, update and about-page commands, each typed by
 * its argument and result. Some codes are built here from Keys strings or plain names. The rest
 * are aliases holding the very same code objects as fields in EventTypes or LicenseProperties, so
 * dispatching under either name reaches the same handlers.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The first type parameter of each CommandCode is its argument and the second its result. NoData
 * stands for none.
 */
public class NotificationCommands extends EventTypes {

    public interface Keys extends EventTypes.BaseKeys {
        String featureKey = "${564}";
        String permissionKey = "${563}";
        String stringKey = "${565}";
        String listKey = "${567}";
        String collectionKey = "${566}";
        String anyKey = "${568}";
        String booleanKey = "${569}";
        String booleanResultKey = "${570}";
    }

    /**
     * b takes only the argument class, so these codes have a NoData result.
     */
    public static final CommandCode<PermissionResults, NoData> featureCommand = b(Keys.featureKey, PermissionResults.class);
    public static final CommandCode<PermissionRequestEvent, NoData> permissionCommand = b(Keys.permissionKey, PermissionRequestEvent.class);
    /**
     * a with two classes sets the argument then the result. With one class, as for
     * anyToBooleanCommand, that class is the result and the argument is NoData. With no class,
     * both are NoData.
     */
    public static final CommandCode<String, Boolean> stringCommand = NotificationCommands.a(Keys.stringKey, String.class, Boolean.class);
    public static final CommandCode<List, List> listCommand = NotificationCommands.a(Keys.listKey, List.class, List.class);
    public static final CommandCode<List, Collection> collectionCommand = NotificationCommands.a(Keys.collectionKey, List.class, Collection.class);
    public static final CommandCode<NoData, NoData> anyCommand = NotificationCommands.a(Keys.anyKey);
    public static final CommandCode<Boolean, NoData> booleanToAnyCommand = b(Keys.booleanKey, Boolean.class);
    public static final CommandCode<NoData, Boolean> anyToBooleanCommand = NotificationCommands.a(Keys.booleanResultKey, Boolean.class);
    /**
     * Commands and events sent under these names. Each is named after its field.
     */
    public static final CommandCode<NoData, NoData> OPEN_ACTIVATION = command("OPEN_ACTIVATION");
    public static final CommandCode<NoData, NoData> OPEN_LICENSE_INFO = command("OPEN_LICENSE_INFO");
    /**
     * GET_SPECIAL_OFFERS and SET_SPECIAL_OFFERS are the same objects as anyToBooleanCommand and
     * booleanToAnyCommand, not new codes.
     */
    public static final CommandCode<NoData, Boolean> GET_SPECIAL_OFFERS = anyToBooleanCommand;
    public static final CommandCode<Boolean, NoData> SET_SPECIAL_OFFERS = booleanToAnyCommand;
    public static final CommandCode<Boolean, NoData> OFFER_STATE_UPDATED = paramCommand("OFFER_STATE_UPDATED", Boolean.class);
    /**
     * AboutPage dispatches aboutActionCommand and develRequestCommand, the latter on the fifth
     * brand-logo tap.
     */
    public static final CommandCode<NoData, NoData> aboutActionCommand = command("aboutActionCommand");
    public static final CommandCode<NoData, NoData> develRequestCommand = command("develRequestCommand");
    /**
     * Reuses overlayGrantedKey from the superclass, whose static fields are set before these
     * because a superclass is initialized first.
     */
    public static final CommandCode<NoData, Boolean> OVERLAY_PERMISSION_GRANTED = EventTypes.overlayGrantedKey;

    /**
     * Codes under the names that their senders use. Each field is the code it names.
     */
    public static final CommandCode<AccessCredentials, Boolean> accessRightCommand = LicenseProperties.PROPERTY_650;
    public static final CommandCode<String, NoData> CHANGE_LANGUAGE = LicenseProperties.PROPERTY_662;
    public static final CommandCode<NoData, UpdateState> versionStateCommand = EventTypes.updateStateEvent;
    public static final CommandCode<NoData, UpdatePackage> updatePackageCommand = EventTypes.updatePackageEvent;
    public static final CommandCode<NoData, NoData> downloadUpdateCommand = EventTypes.extraEvent;
    public static final CommandCode<NoData, NoData> installUpdateCommand = EventTypes.extraEvent2;
    public static final CommandCode<NoData, DiscountedOffer> QUERY_OFFER = EventTypes.offerEvent;
    /**
     * permissionRequest and contactRuleCommand are one and the same code, so dispatches under
     * either name reach the same handlers.
     */
    public static final CommandCode<PermissionRequirement, NoData> permissionRequest = EventTypes.permissionEvent;
    public static final CommandCode<PermissionRequirement, NoData> contactRuleCommand = EventTypes.permissionEvent;
    public static final CommandCode<PermissionFeature, List> descriptorsCommand = EventTypes.permissionListEvent;
    public static final CommandCode<Integer, Boolean> LOCK_DEVICE = EventTypes.DEVICE_LOCK;
}
