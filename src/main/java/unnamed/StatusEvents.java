/*
 * Declares the status keys with their value types and defaults, and the events used across the
 * antitheft modules. SIM matching schedules LOCK_CHECK and sends IMSI_CHANGED, the wipe module
 * sends WIPE_COMPLETED and schedules WIPE_RETRY, and the siren module posts SIREN_START and
 * SIREN_STOP. StatusEventKeys repeats each key string as a constant. protectionStatus and
 * ANTITHEFT_STATUS are aliases of STATUS, while serviceStateChanged and LOCK_FAILED_COMMAND reuse
 * events declared elsewhere.
 */
package unnamed;

public class StatusEvents extends ExtendedEventTypes {

	public static final DefaultKey<Boolean> ACTIVE_CHANGED = defaultKey("${984}", Boolean.class, false);
	public static final DefaultKey<Boolean> SIM_MATCHING_CHANGED = defaultKey("${985}", Boolean.class, false);
	public static final DefaultKey<Boolean> PROTECTION_CHANGED = defaultKey("${986}", Boolean.class, false);
	/**
	 * STATUS is given no default, unlike DEFAULT_STATUS, which falls back to ProductStatus.NORMAL.
	 */
	public static final DefaultKey<ProductStatus> STATUS = defaultKey("${987}", ProductStatus.class);
	public static final DefaultKey<ProductStatus> DEFAULT_STATUS = defaultKey("${989}", ProductStatus.class, ProductStatus.NORMAL);
	/**
	 * The Anti-Theft protection status, STATUS (GeneralSettingKeys.productStatus).
	 */
	public static final DefaultKey<ProductStatus> protectionStatus = STATUS;
	public static final DefaultKey<ProductStatus> ANTITHEFT_STATUS = STATUS;
	public static final DefaultKey<Severity> SEVERITY = defaultKey("${988}", Severity.class, Severity.NORMAL);

	public static final EventKey<NoData> WIPE_COMPLETED = eventKey("${990}");
	/** The phone service came into or went out of service (ServiceStateMonitor): the SIM state changed. */
	public static final EventKey<NoData> serviceStateChanged = classEvent3;
	public static final EventKey<NoData> LOCK_CHECK = eventKey("${991}");

	public static final EventKey<NoData> WIPE_RETRY = eventKey("${992}");
	/**
	 * Carries the new IMSI; SimMatchingModuleBase sends it only after an untrusted SIM has caused
	 * a lock.
	 */
	public static final EventKey<String> IMSI_CHANGED = eventKey("${993}", String.class, "");
	public static final EventKey<NoData> SIREN_START = eventKey("${994}");
	public static final EventKey<NoData> SIREN_STOP = eventKey("${995}");
	public static final EventKey<Boolean> FLAG_ENABLED = eventKey("${996}", Boolean.class, false);

	/**
	 * Posted after the device was locked because of an attempt to remove the device
	 * administrator: shows the home screen, leaving the system settings.
	 */
	public static final EventKey<NoData> LOCK_FAILED_COMMAND = Settings2.NO_DATA_EVENT_4;

    public interface EventNames extends StatusEventKeys {
    }

    /**
     * Each string must match the one given to the field of the same name above, and handler keys
     * in these modules use the same strings; EventNames adds nothing to it.
     */
    public interface StatusEventKeys extends PreferenceKeyBase {
		String ACTIVE_CHANGED = "${984}";
		String SIM_MATCHING_CHANGED = "${985}";
		String PROTECTION_CHANGED = "${986}";
		String STATUS = "${987}";
		String SEVERITY = "${988}";
		String DEFAULT_STATUS = "${989}";
		String WIPE_COMPLETED = "${990}";
		String LOCK_CHECK = "${991}";
		String WIPE_RETRY = "${992}";
		String IMSI_CHANGED = "${993}";
		String SIREN_START = "${994}";
		String SIREN_STOP = "${995}";
		String FLAG_ENABLED = "${996}";
    }

}
