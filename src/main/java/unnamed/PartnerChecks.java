package unnamed;

/**
 * Checks on the partner (customer tag) that this build is configured for.
 */
public class PartnerChecks {

	/**
	 * Exact, case-sensitive match with the customer tag of the current configuration, as
	 * CarrierProviderFactory matches it.
	 */
	public static boolean isCurrentPartner(String partnerTag) {
		return partnerTag.equals(EmsConfig.getCurrent().customerTag);
	}
}
