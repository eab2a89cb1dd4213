/*
 * Declares the antitheft command codes, each pairing a key string with an argument type and a
 * NoData result. LOCK_REQUEST, UNLOCK_REQUEST and WIPE_REQUEST take no argument, while the rest
 * name the argument class. The nested interface repeats the same key strings as compile-time
 * constants. The lower-case fields add no new codes: each is an alias that refers to the same
 * object as one of the upper-case fields.
 */
package unnamed;

public class AntitheftSettingKeys extends StateProperties {
	/**
	 * Each constant here must stay equal to the string passed for the field of the same name
	 * below, since Java only accepts constant expressions in places such as annotation attributes.
	 */
	public interface AntitheftKeyNames extends StatePropertyKeys {
		String ACTIVATION_REQUEST = "${28}";
		String LOCK_REQUEST = "${29}";
		String UNLOCK_REQUEST = "${30}";
		String WIPE_REQUEST = "${31}";
		String MESSAGE = "${32}";
		String CONTACT_REQUEST = "${33}";
		String LICENSE_INFO = "${34}";
		String LICENSE_PRODUCT = "${35}";
		String ACTIVATION_RESPONSE = "${36}";
		String ACTIVATION_RESULT = "${37}";
	}
	
	/**
	 * newParamProperty takes the argument class, while newProperty takes none and leaves the
	 * argument type as NoData.
	 */
	public static final ParameterizedCode<ActivationRequest, NoData> ACTIVATION_REQUEST = newParamProperty("${28}", ActivationRequest.class);
	public static final ParameterizedCode<NoData, NoData> LOCK_REQUEST = newProperty("${29}");
	public static final ParameterizedCode<NoData, NoData> UNLOCK_REQUEST = newProperty("${30}");
	public static final ParameterizedCode<NoData, NoData> WIPE_REQUEST = newProperty("${31}");

	public static final ParameterizedCode<String, NoData> MESSAGE = newParamProperty("${32}", String.class);
	
	public static final ParameterizedCode<ActivationRequest, NoData> CONTACT_REQUEST = newParamProperty("${33}", ActivationRequest.class);

	public static final ParameterizedCode<LicenseInfo, NoData> LICENSE_INFO = newParamProperty("${34}", LicenseInfo.class);
	public static final ParameterizedCode<LicenseDuration, NoData> LICENSE_PRODUCT = newParamProperty("${35}", LicenseDuration.class);
	
	public static final ParameterizedCode<ActivationRequest, NoData> ACTIVATION_RESPONSE = newParamProperty("${36}", ActivationRequest.class);
	public static final ParameterizedCode<ActivationRequest, NoData> ACTIVATION_RESULT = newParamProperty("${37}", ActivationRequest.class);

	/**
	 * The commands the activation items start their module with: a web link, a license key, a
	 * trial for an e-mail address and a Google Play product.
	 */
	public static final ParameterizedCode<ActivationRequest, NoData> activate = ACTIVATION_REQUEST;
	/**
	 * activateKey, activateTrial and activateGooglePlay are the very objects LICENSE_INFO, MESSAGE
	 * and LICENSE_PRODUCT, so either name can be used for the same command.
	 */
	public static final ParameterizedCode<LicenseInfo, NoData> activateKey = LICENSE_INFO;
	public static final ParameterizedCode<String, NoData> activateTrial = MESSAGE;
	public static final ParameterizedCode<LicenseDuration, NoData> activateGooglePlay = LICENSE_PRODUCT;
	/** Upgrade activation, handled by the upgrade module. */
	public static final ParameterizedCode<ActivationRequest, NoData> activateUpgrade = CONTACT_REQUEST;
	/** License check, handled by the license check module. */
	public static final ParameterizedCode<ActivationRequest, NoData> checkLicense = ACTIVATION_RESULT;


}
