package unnamed;

/**
 * Command codes under the names that their senders use, and the class that handlers of
 * EventTypes and LicenseProperties codes declare them in. Each field is the code it names.
 */
public class HandlerCommands extends EventTypes {
	public interface CommandNames extends EventTypes.EventTypeKeys {
	}

	public static final CommandCode<HelpPage, NoData> OPEN_HELP = helpPageEvent;
	public static final CommandCode<String, InstalledApplication> APPLICATION_REQUEST = appByNameEvent;
	public static final CommandCode<NoData, NoData> LOCATION_TIMEOUT_CHECK = locationEvent2;
	public static final CommandCode<NoData, java.util.List> MODULE_LIST = PROPERTY_708;
	public static final CommandCode<String, NoData> PUSH_TOKEN_CHANGED = namedEvent3;
	public static final CommandCode<EcpRequest, NoData> REQUEST = ecpRequest;
	public static final CommandCode<NoData, Boolean> STICKY_SERVICE_ENABLED = simpleFlagEvent2;
	public static final CommandCode<NoData, NoData> renewLicense = AntispamKeys.ruleListKey;

	/**
	 * The current language; read without data it answers the language code.
	 */
	public static final EventKey<String> currentLanguage = ExtendedEventTypes.stringDefaultEvent;
}
