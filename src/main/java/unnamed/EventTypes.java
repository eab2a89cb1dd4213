/*
 * Declares the application's command codes as static constants that callers pass around instead of
 * raw names. EventTypeKeys holds each code's name string. The fields wrap those names with the
 * inherited command, paramCommand, resultCommand and requestCommand factories; the CommandCode
 * type arguments give the parameter type first and the result type second, with NoData marking an
 * empty side. The later groups add codes built from literal names, plus many aliases that reuse
 * codes from this class, LicenseProperties, GeneralSettingKeys, AntispamKeys and
 * ExtendedEventTypes, so several names can denote one object. All values are fixed during class
 * initialization.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventTypes extends LicenseProperties
{
	/**
	 * Each field below reads its name string from here by the same identifier; extending
	 * LicensePropertyKeys makes the inherited names reachable through this interface too. A new
	 * code gets its own constant here and a field that reads it.
	 */
	public interface EventTypeKeys extends LicensePropertyKeys
	{
		String keyEvent = "${223}";
		String linkedListEvent = "${224}";
		String supportFlagEvent = "${225}";
		String supportRequestEvent = "${226}";
		String booleanEvent = "${227}";
		String noDataEvent = "${228}";
		String stringResultEvent = "${229}";
		String profileRequestEvent = "${230}";
		String listRequestEvent = "${231}";
		String helpPageEvent = "${232}";
		String intResultEvent = "${233}";
		String mapByNameEvent = "${234}";
		String mapResultEvent = "${235}";
		String mapByKeyEvent = "${236}";
		String mapByCodeEvent = "${237}";
		String unitEvent = "${238}";
		String booleanInputEvent = "${239}";
		String booleanResultEvent = "${240}";
		String pairEvent = "${241}";
		String listInputEvent = "${242}";
		String intInputEvent = "${243}";
		String simpleEvent = "${244}";
		String simpleFlagEvent = "${245}";
		String simpleFlagEvent2 = "${246}";
		String permissionEvent = "${247}";
		String namedFlagEvent = "${248}";
		String namedEvent = "${249}";
		String namedEvent2 = "${250}";
		String updateStateEvent = "${251}";
		String reservedEvent = "${252}";
		String extraEvent = "${253}";
		String extraEvent2 = "${254}";
		String extraFlagEvent = "${255}";
		String updatePackageEvent = "${256}";
		String pendingEvent = "${257}";
		String pendingEvent2 = "${258}";
		String pendingEvent3 = "${259}";
		String locationRequestEvent = "${260}";
		String locationRequestEvent2 = "${261}";
		String locationEvent = "${262}";
		String locationEvent2 = "${263}";
		String offerRefreshEvent = "${264}";
		String offerEvent = "${265}";
		String offerCodeEvent = "${266}";
		String dateCheckEvent = "${267}";
		String offerFlagEvent = "${268}";
		String offerFlagEvent2 = "${269}";
		String setEvent = "${270}";
		String permissionListEvent = "${271}";
		String permissionFlagEvent = "${272}";
		String namedEvent3 = "${273}";

		/**
		 * This second group is declared after the first, but the fields look names up by
		 * identifier, so the order of these constants affects no code.
		 */
		String ecpRequest =   "${209}";
		String enabledFlag =  "${210}";
		String scanEvent =    "${211}";
		String credentialsEvent = "${212}";
		String profileEvent = "${213}";
		String plainEvent =   "${214}";
		String ruleEvent =    "${215}";
		String listEvent =    "${216}";
		String itemListEvent = "${217}";
		String categoryListEvent = "${218}";
		String appByNameEvent = "${219}";
		String codeListEvent = "${220}";
		String codeEvent =    "${221}";
		String textEvent =    "${222}";
	}

	/**
	 * BaseKeys and Keys add nothing of their own; they expose every EventTypeKeys and
	 * LicensePropertyKeys constant under another interface name, so implementers can use the names
	 * unqualified.
	 */
	public interface BaseKeys extends EventTypeKeys {
	}

	public interface Keys extends EventTypeKeys {
	}

	/**
	 * paramCommand fixes the parameter class and leaves the result as NoData: a sender supplies an
	 * EcpRequest and gets nothing back.
	 */
	public static final CommandCode<EcpRequest, NoData> ecpRequest = EventTypes.paramCommand(EventTypeKeys.ecpRequest, EcpRequest.class);

	/**
	 * resultCommand is the mirror case: no parameter, a Boolean result.
	 */
	public static final CommandCode<NoData, Boolean> enabledFlag = EventTypes.resultCommand(EventTypeKeys.enabledFlag, Boolean.class);
	public static final CommandCode<AccountCredentials, NoData> scanEvent = EventTypes.paramCommand(EventTypeKeys.scanEvent, AccountCredentials.class);
	public static final CommandCode<BlockRule, NoData> ruleEvent = EventTypes.paramCommand(EventTypeKeys.ruleEvent, BlockRule.class);
	public static final CommandCode<Credentials, NoData> credentialsEvent = EventTypes.paramCommand(EventTypeKeys.credentialsEvent, Credentials.class);
	public static final CommandCode<UserProfile, NoData> profileEvent = EventTypes.paramCommand(EventTypeKeys.profileEvent, UserProfile.class);
	/**
	 * command takes only a name, giving a code with NoData on both sides.
	 */
	public static final CommandCode<NoData, NoData> plainEvent = EventTypes.command(EventTypeKeys.plainEvent);

	/**
	 * List, Map, Set, LinkedList and Pair appear here as raw types, so whoever reads such a value
	 * casts its elements unchecked.
	 */
	public static final CommandCode<NoData, List> listEvent = EventTypes.resultCommand(EventTypeKeys.listEvent, List.class);
	public static final CommandCode<NoData, List> itemListEvent = EventTypes.resultCommand(EventTypeKeys.itemListEvent, List.class);
	/**
	 * requestCommand fixes both sides: a String parameter in, an InstalledApplication out.
	 */
	public static final CommandCode<String, InstalledApplication> appByNameEvent = EventTypes.requestCommand(EventTypeKeys.appByNameEvent, String.class, InstalledApplication.class);
	public static final CommandCode<InstalledApplication.AppCategory, List> categoryListEvent = EventTypes.requestCommand(EventTypeKeys.categoryListEvent, InstalledApplication.AppCategory.class, List.class);
	public static final CommandCode<Integer, List> codeListEvent = EventTypes.requestCommand(EventTypeKeys.codeListEvent, Integer.class, List.class);
	public static final CommandCode<Integer, NoData> codeEvent = EventTypes.paramCommand(EventTypeKeys.codeEvent, Integer.class);
	public static final CommandCode<String, NoData> textEvent = EventTypes.paramCommand(EventTypeKeys.textEvent, String.class);
	public static final CommandCode<String, NoData> keyEvent = EventTypes.paramCommand(EventTypeKeys.keyEvent, String.class);

	public static final CommandCode<NoData, List> listRequestEvent = EventTypes.resultCommand(EventTypeKeys.listRequestEvent, List.class);

	/**
	 * The parameter is the concrete LinkedList class, so senders must pass a LinkedList rather
	 * than any List; SMS_ENQUEUE below is this same code.
	 */
	public static final CommandCode<LinkedList, NoData> linkedListEvent = EventTypes.paramCommand(EventTypeKeys.linkedListEvent, LinkedList.class);
	/**
	 * supportFlagEvent and supportRequestEvent both take a SupportRequest but are separate codes;
	 * only the first returns a Boolean.
	 */
	public static final CommandCode<SupportRequest, Boolean> supportFlagEvent = EventTypes.requestCommand(EventTypeKeys.supportFlagEvent, SupportRequest.class, Boolean.class);

	public static final CommandCode<SupportRequest, NoData> supportRequestEvent = EventTypes.paramCommand(EventTypeKeys.supportRequestEvent, SupportRequest.class);

	/**
	 * booleanEvent and booleanInputEvent share one signature but have separate names;
	 * CUSTOMER_CARE_RESULT below reuses the first.
	 */
	public static final CommandCode<Boolean, NoData> booleanEvent = EventTypes.paramCommand(EventTypeKeys.booleanEvent, Boolean.class);
	public static final CommandCode<NoData, UserProfile2> profileRequestEvent = EventTypes.resultCommand(EventTypeKeys.profileRequestEvent, UserProfile2.class);
	public static final CommandCode<NoData, NoData> noDataEvent = EventTypes.command(EventTypeKeys.noDataEvent);
	public static final CommandCode<NoData, String> stringResultEvent = EventTypes.resultCommand(EventTypeKeys.stringResultEvent, String.class);

	public static final CommandCode<NoData, Boolean> booleanResultEvent = EventTypes.resultCommand(EventTypeKeys.booleanResultEvent, Boolean.class);

	public static final CommandCode<Boolean, NoData> booleanInputEvent = EventTypes.paramCommand(EventTypeKeys.booleanInputEvent, Boolean.class);

	/**
	 * With a raw android.util.Pair, both members come back as Object; CHARON_REPORT below is this
	 * same code.
	 */
	public static final CommandCode<Pair, NoData> pairEvent = EventTypes.paramCommand(EventTypeKeys.pairEvent, Pair.class);
	public static final CommandCode<List, NoData> listInputEvent = EventTypes.paramCommand(EventTypeKeys.listInputEvent, List.class);
	public static final CommandCode<Integer, NoData> intInputEvent = EventTypes.paramCommand(EventTypeKeys.intInputEvent, Integer.class);

	public static final CommandCode<NoData, NoData> simpleEvent = EventTypes.command(EventTypeKeys.simpleEvent);
	/**
	 * simpleFlagEvent and simpleFlagEvent2 have identical types and differ only by name string, so
	 * using one for the other still compiles.
	 */
	public static final CommandCode<NoData, Boolean> simpleFlagEvent = EventTypes.resultCommand(EventTypeKeys.simpleFlagEvent, Boolean.class);
	public static final CommandCode<NoData, Boolean> simpleFlagEvent2 = EventTypes.resultCommand(EventTypeKeys.simpleFlagEvent2, Boolean.class);

	public static final CommandCode<HelpPage, NoData> helpPageEvent = EventTypes.paramCommand(EventTypeKeys.helpPageEvent, HelpPage.class);

	public static final CommandCode<NoData, Integer> intResultEvent = EventTypes.resultCommand(EventTypeKeys.intResultEvent, Integer.class);

	public static final CommandCode<NoData, Map> mapResultEvent = EventTypes.resultCommand(EventTypeKeys.mapResultEvent, Map.class);

	/**
	 * mapByNameEvent and mapByKeyEvent both take a String, so only the chosen constant decides
	 * which code is sent; mapByCodeEvent takes an Integer instead.
	 */
	public static final CommandCode<String, Map> mapByNameEvent = EventTypes.requestCommand(EventTypeKeys.mapByNameEvent, String.class, Map.class);
	public static final CommandCode<String, Map> mapByKeyEvent = EventTypes.requestCommand(EventTypeKeys.mapByKeyEvent, String.class, Map.class);
	public static final CommandCode<Integer, Map> mapByCodeEvent = EventTypes.requestCommand(EventTypeKeys.mapByCodeEvent, Integer.class, Map.class);

	public static final CommandCode<NoData, NoData> unitEvent = EventTypes.command(EventTypeKeys.unitEvent);

	public static final CommandCode<NoData, UpdateState> updateStateEvent = EventTypes.resultCommand(EventTypeKeys.updateStateEvent, UpdateState.class);

	public static final CommandCode<PermissionRequirement, NoData> permissionEvent = EventTypes.paramCommand(EventTypeKeys.permissionEvent, PermissionRequirement.class);
	public static final CommandCode<String, Boolean> namedFlagEvent = EventTypes.requestCommand(EventTypeKeys.namedFlagEvent, String.class, Boolean.class);

	/**
	 * namedEvent, namedEvent2 and namedEvent3 all take one String and return nothing; the compiler
	 * cannot tell one used for another.
	 */
	public static final CommandCode<String, NoData> namedEvent = EventTypes.paramCommand(EventTypeKeys.namedEvent, String.class);
	public static final CommandCode<String, NoData> namedEvent2 = EventTypes.paramCommand(EventTypeKeys.namedEvent2, String.class);

	public static final CommandCode<NoData, NoData> extraEvent = EventTypes.command(EventTypeKeys.extraEvent);
	public static final CommandCode<NoData, NoData> extraEvent2 = EventTypes.command(EventTypeKeys.extraEvent2);

	public static final CommandCode<NoData, Boolean> extraFlagEvent = EventTypes.resultCommand(EventTypeKeys.extraFlagEvent, Boolean.class);

	public static final CommandCode<NoData, UpdatePackage> updatePackageEvent = EventTypes.resultCommand(EventTypeKeys.updatePackageEvent, UpdatePackage.class);

	/**
	 * pendingEvent, pendingEvent2 and pendingEvent3 are no-data commands told apart only by their
	 * name strings.
	 */
	public static final CommandCode<NoData, NoData> pendingEvent = EventTypes.command(EventTypeKeys.pendingEvent);
	public static final CommandCode<NoData, NoData> pendingEvent2 = EventTypes.command(EventTypeKeys.pendingEvent2);
	public static final CommandCode<NoData, NoData> pendingEvent3 = EventTypes.command(EventTypeKeys.pendingEvent3);

	/**
	 * locationRequestEvent and locationRequestEvent2 share the LocationRequest parameter; below,
	 * LOCATION_REQUEST is the first and LOCATION_REQUEST_CANCEL the second.
	 */
	public static final CommandCode<LocationRequest, NoData> locationRequestEvent = EventTypes.paramCommand(EventTypeKeys.locationRequestEvent, LocationRequest.class);
	public static final CommandCode<LocationRequest, NoData> locationRequestEvent2 = EventTypes.paramCommand(EventTypeKeys.locationRequestEvent2, LocationRequest.class);
	/**
	 * locationEvent returns a Location, while locationEvent2 carries nothing either way.
	 */
	public static final CommandCode<NoData, Location> locationEvent = EventTypes.resultCommand(EventTypeKeys.locationEvent, Location.class);
	public static final CommandCode<NoData, NoData> locationEvent2 = EventTypes.command(EventTypeKeys.locationEvent2);
	public static final CommandCode<NoData, NoData> offerRefreshEvent = EventTypes.command(EventTypeKeys.offerRefreshEvent);

	/**
	 * offerEvent returns the DiscountedOffer and is ACTIVE_OFFER below; offerRefreshEvent,
	 * published as OFFER_NOTIFICATION, carries none.
	 */
	public static final CommandCode<NoData, DiscountedOffer> offerEvent = EventTypes.resultCommand(EventTypeKeys.offerEvent, DiscountedOffer.class);
	public static final CommandCode<NoData, Integer> offerCodeEvent = EventTypes.resultCommand(EventTypeKeys.offerCodeEvent, Integer.class);
	public static final CommandCode<NoData, NoData> dateCheckEvent = EventTypes.command(EventTypeKeys.dateCheckEvent);
	/**
	 * offerFlagEvent is also published as permissionGranted below, so both names denote one code.
	 */
	public static final CommandCode<NoData, Boolean> offerFlagEvent = EventTypes.resultCommand(EventTypeKeys.offerFlagEvent, Boolean.class);
	public static final CommandCode<NoData, Boolean> offerFlagEvent2 = EventTypes.resultCommand(EventTypeKeys.offerFlagEvent2, Boolean.class);

	public static final CommandCode<NoData, Set> setEvent = EventTypes.resultCommand(EventTypeKeys.setEvent, Set.class);
	/**
	 * The two PermissionFeature requests take the same parameter, but one returns a raw List and
	 * the other a Boolean.
	 */
	public static final CommandCode<PermissionFeature, List> permissionListEvent = EventTypes.requestCommand(EventTypeKeys.permissionListEvent, PermissionFeature.class, List.class);
	public static final CommandCode<PermissionFeature, Boolean> permissionFlagEvent = EventTypes.requestCommand(EventTypeKeys.permissionFlagEvent, PermissionFeature.class, Boolean.class);
	public static final CommandCode<String, NoData> namedEvent3 = EventTypes.paramCommand(EventTypeKeys.namedEvent3, String.class);

	/**
	 * Commands and events sent under these names. Each is named after its field.
	 */
	public static final CommandCode<NoData, CharSequence> ADMIN_DISABLE_WARNING = resultCommand("ADMIN_DISABLE_WARNING", CharSequence.class);
	/**
	 * lockPressed reads PROPERTY_686 unqualified through inheritance from LicenseProperties;
	 * RETRY_EVENT further down names the same object qualified.
	 */
	public static final CommandCode<NoData, NoData> lockPressed = PROPERTY_686;
	public static final CommandCode<NoData, NoData> pickContact = LicenseProperties.PROPERTY_702;
	public static final CommandCode<NoData, NoData> PICK_CONTACT = LicenseProperties.PROPERTY_702;
	/**
	 * Typed EventKey rather than CommandCode because it points at the settings key
	 * GeneralSettingKeys.smsCommandsEnabled.
	 */
	public static final EventKey<Boolean> IS_SEAT_DATA_UPDATE_ENABLED = GeneralSettingKeys.smsCommandsEnabled;
	/**
	 * UNINSTALL_WITHOUT_REASON and UNINSTALL_WITH_REASON are different inherited codes; only the
	 * second carries the String reason.
	 */
	public static final CommandCode<NoData, NoData> UNINSTALL_WITHOUT_REASON = LicenseProperties.PROPERTY_693;
	public static final CommandCode<String, NoData> UNINSTALL_WITH_REASON = LicenseProperties.PROPERTY_692;
	public static final CommandCode<NoData, NoData> ACCESSIBILITY_ENABLED = command("ACCESSIBILITY_ENABLED");
	/**
	 * An alias must come after its target: a qualified reference such as EventTypes.scanEvent to a
	 * field declared further down compiles, but reads null during class initialization. Every
	 * alias in this class follows its target.
	 */
	public static final CommandCode<AccountCredentials, NoData> loginEvent = EventTypes.scanEvent;
	public static final CommandCode<Credentials, NoData> logoutEvent = EventTypes.credentialsEvent;
	/**
	 * The BLOCKING requests accept any Object as parameter, so the compiler checks nothing about
	 * what senders pass; both answer with a Boolean.
	 */
	public static final CommandCode<Object, Boolean> BLOCKING_ENABLE_REQUEST = requestCommand("BLOCKING_ENABLE_REQUEST", Object.class, Boolean.class);
	public static final CommandCode<Object, Boolean> BLOCKING_DISABLE_REQUEST = requestCommand("BLOCKING_DISABLE_REQUEST", Object.class, Boolean.class);
	public static final CommandCode<NoData, NoData> eulaShown = command("eulaShown");
	public static final CommandCode<NoData, Boolean> overlayGrantedKey = resultCommand("overlayGrantedKey", Boolean.class);
	public static final CommandCode<NoData, Boolean> deviceAdminKey = resultCommand("deviceAdminKey", Boolean.class);
	/**
	 * overlayEnabled is overlayGrantedKey itself, not a second code with its own name string.
	 */
	public static final CommandCode<NoData, Boolean> overlayEnabled = overlayGrantedKey;
	public static final CommandCode<NoData, Boolean> CAN_DISSOCIATE = resultCommand("CAN_DISSOCIATE", Boolean.class);
	public static final CommandCode<NoData, Boolean> passwordSetKey = resultCommand("passwordSetKey", Boolean.class);
	public static final CommandCode<NoData, Boolean> permissionGranted = offerFlagEvent;
	public static final CommandCode<String, NoData> LAST_COMMAND_TEXT = LicenseProperties.PROPERTY_688;
	/**
	 * LOCK_MODE and DEVICE_LOCK below are both PROPERTY_682: an Integer in, a Boolean back.
	 */
	public static final CommandCode<Integer, Boolean> LOCK_MODE = LicenseProperties.PROPERTY_682;
	public static final CommandCode<NoData, NoData> REMOTE_RESET_CLEAR = LicenseProperties.PROPERTY_669;
	public static final CommandCode<NoData, NoData> REMOTE_RESET_FINISH = LicenseProperties.PROPERTY_684;
	public static final CommandCode<NoData, NoData> RETRY_EVENT = LicenseProperties.PROPERTY_686;
	public static final CommandCode<Integer, Boolean> DEVICE_LOCK = LicenseProperties.PROPERTY_682;
	/**
	 * LOCK_CHECK_STATE has the same types as DEVICE_LOCK but is the separate PROPERTY_683.
	 */
	public static final CommandCode<Integer, Boolean> LOCK_CHECK_STATE = LicenseProperties.PROPERTY_683;
	public static final CommandCode<NoData, NetworkAddress> NETWORK_SNAPSHOT_QUERY = LicenseProperties.PROPERTY_712;
	public static final CommandCode<String, NoData> OWNER_NUMBER_EVENT = LicenseProperties.PROPERTY_690;
	public static final CommandCode<Boolean, NoData> CUSTOMER_CARE_RESULT = EventTypes.booleanEvent;
	/**
	 * Built fresh from its literal name with an untyped Object parameter.
	 */
	public static final CommandCode<Object, NoData> ECP_ERROR_LISTENER = paramCommand("ECP_ERROR_LISTENER", Object.class);
	public static final CommandCode<Pair, NoData> CHARON_REPORT = EventTypes.pairEvent;
	public static final CommandCode<NoData, Boolean> CONDITIONAL_STARTUP_PAGE_ENABLED = LicenseProperties.PROPERTY_715;
	/**
	 * offlineResetCode reuses stringResultEvent, so its String result travels under that code's
	 * name string.
	 */
	public static final CommandCode<NoData, String> offlineResetCode = EventTypes.stringResultEvent;
	/**
	 * SECOND_FLAG, FEATURE_FLAG and STATE_FLAG are three separate Boolean result codes, each named
	 * by its own literal.
	 */
	public static final CommandCode<NoData, Boolean> SECOND_FLAG = resultCommand("SECOND_FLAG", Boolean.class);
	public static final CommandCode<NoData, Boolean> FEATURE_FLAG = resultCommand("FEATURE_FLAG", Boolean.class);
	public static final CommandCode<NoData, Boolean> STATE_FLAG = resultCommand("STATE_FLAG", Boolean.class);

	/**
	 * A code that no module handles; the dispatcher does not log it as missing a handler.
	 */
	public static final CommandCode<NoData, NoData> NO_HANDLER = EventTypes.command("NO_HANDLER");

	/**
	 * Codes under the names that their senders use. Each field is the code it names.
	 */
	public static final CommandCode<LocationRequest, NoData> LOCATION_REQUEST_CANCEL = EventTypes.locationRequestEvent2;
	public static final CommandCode<LocationRequest, NoData> LOCATION_REQUEST = EventTypes.locationRequestEvent;
	/**
	 * Reading this field makes ExtendedEventTypes initialize if it has not already, because it is
	 * a non-constant static field of that class.
	 */
	public static final EventKey<NoData> MIDNIGHT_ALARM = ExtendedEventTypes.classEvent5;
	public static final CommandCode<HelpPage, NoData> SHOW_HELP = EventTypes.helpPageEvent;
	/**
	 * ECP_REQUEST, SEND_ECP_REQUEST, SEND_SNAPSHOT, SEND_SEAT_UPDATE and DISSOCIATE are five names
	 * for the single ecpRequest object, so any difference between these operations can only come
	 * from the EcpRequest passed.
	 */
	public static final CommandCode<EcpRequest, NoData> ECP_REQUEST = EventTypes.ecpRequest;
	public static final CommandCode<EcpRequest, NoData> SEND_ECP_REQUEST = EventTypes.ecpRequest;
	public static final CommandCode<EcpRequest, NoData> SEND_SNAPSHOT = EventTypes.ecpRequest;
	public static final CommandCode<EcpRequest, NoData> SEND_SEAT_UPDATE = EventTypes.ecpRequest;
	public static final CommandCode<EcpRequest, NoData> DISSOCIATE = EventTypes.ecpRequest;
	/**
	 * CURRENT_ACCESS_RIGHTS and accessRightsCommand are both PROPERTY_674.
	 */
	public static final CommandCode<NoData, AccessRights> CURRENT_ACCESS_RIGHTS = LicenseProperties.PROPERTY_674;
	public static final CommandCode<NoData, AccessRights> accessRightsCommand = LicenseProperties.PROPERTY_674;
	/**
	 * LOCK_MESSAGE_TEXT and LAST_COMMAND_TEXT above share PROPERTY_688.
	 */
	public static final CommandCode<String, NoData> LOCK_MESSAGE_TEXT = LicenseProperties.PROPERTY_688;
	public static final CommandCode<NoData, NoData> EMERGENCY_EVENT = LicenseProperties.PROPERTY_689;
	public static final CommandCode<String, NoData> dialNumberLocked = LicenseProperties.PROPERTY_691;
	/**
	 * IS_LOCKED and LOCK_STATE both name PROPERTY_687.
	 */
	public static final CommandCode<NoData, Boolean> IS_LOCKED = LicenseProperties.PROPERTY_687;
	public static final CommandCode<NoData, Boolean> LOCK_STATE = LicenseProperties.PROPERTY_687;
	public static final CommandCode<NoData, UserProfile2> GET_USER_INFO = EventTypes.profileRequestEvent;
	/**
	 * SEND_SUPPORT_REQUEST and CUSTOMER_CARE_REQUEST both use supportFlagEvent and get a Boolean
	 * back; STORE_SUPPORT_REQUEST uses supportRequestEvent and gets nothing.
	 */
	public static final CommandCode<SupportRequest, Boolean> SEND_SUPPORT_REQUEST = EventTypes.supportFlagEvent;
	public static final CommandCode<SupportRequest, NoData> STORE_SUPPORT_REQUEST = EventTypes.supportRequestEvent;
	public static final CommandCode<SupportRequest, Boolean> CUSTOMER_CARE_REQUEST = EventTypes.supportFlagEvent;
	public static final CommandCode<NoData, DiscountedOffer> ACTIVE_OFFER = EventTypes.offerEvent;
	public static final CommandCode<NoData, NoData> OFFER_NOTIFICATION = EventTypes.offerRefreshEvent;
	public static final CommandCode<PermissionRequirement, NoData> requestPermission = EventTypes.permissionEvent;
	/**
	 * setPassword, setAccessRight, setCredentials and verifyResetCode map to inherited
	 * LicenseProperties codes, which fix the PasswordHash, AccessRight, AuthorizationToken and
	 * String parameter types.
	 */
	public static final CommandCode<PasswordHash, NoData> setPassword = LicenseProperties.PROPERTY_670;
	public static final CommandCode<AccessRight, NoData> setAccessRight = LicenseProperties.PROPERTY_672;
	public static final CommandCode<AuthorizationToken, NoData> setCredentials = LicenseProperties.PROPERTY_685;
	public static final CommandCode<String, Boolean> verifyResetCode = LicenseProperties.PROPERTY_675;
	/**
	 * requestResetCode is noDataEvent, a code with nothing on either side.
	 */
	public static final CommandCode<NoData, NoData> requestResetCode = EventTypes.noDataEvent;
	/**
	 * DEACTIVATE is taken from AntispamKeys and typed as a no-data command.
	 */
	public static final CommandCode<NoData, NoData> DEACTIVATE = AntispamKeys.ruleFlagKey;
	/**
	 * moduleVersionsCommand returns a raw List from PROPERTY_708.
	 */
	public static final CommandCode<NoData, List> moduleVersionsCommand = LicenseProperties.PROPERTY_708;
	public static final CommandCode<LinkedList, NoData> SMS_ENQUEUE = EventTypes.linkedListEvent;
	public static final CommandCode<UserProfile, NoData> CREATE_ACCOUNT = EventTypes.profileEvent;
	/**
	 * Declared as EventKey<String> but holds the DefaultKey stringDefaultEvent; this compiles
	 * because a DefaultKey<String> is an EventKey<String>. CURRENT_LANGUAGE in ExtendedEventTypes
	 * is the same object.
	 */
	public static final EventKey<String> GET_LANGUAGE_CODE = ExtendedEventTypes.stringDefaultEvent;
}
