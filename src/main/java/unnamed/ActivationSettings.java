/*
 * Declares three no-argument result properties for license state, expiration date and device
 * count, and repeats their keys as string constants in Keys.
 */
package unnamed;

import java.util.Date;

public class ActivationSettings extends PropertyFactory {

	public static final CommandCode<NoData, LicenseState> licenseState =
			newResultProperty("${1108}", LicenseState.class);
	public static final CommandCode<NoData, Date> expirationDate =
			newResultProperty("${1109}", Date.class);
	public static final CommandCode<NoData, Integer> deviceCount =
			newResultProperty("${1110}", Integer.class);

	/**
	 * Each key here must stay equal to the string passed to the matching property above.
	 */
	public interface Keys {
		String licenseStateKey = "${1108}";
		String expirationDateKey = "${1109}";
		String deviceCountKey = "${1110}";
	}
}
