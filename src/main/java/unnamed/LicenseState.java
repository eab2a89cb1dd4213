package unnamed;

/**
 * States in declaration order; ordinal() follows this order.
 */
public enum LicenseState {

	VALID,
	RESYNC_NEEDED,
	EXPIRE_SOON,
	EXPIRED, 
	MISSING,
	// The license kinds the activation pages show (see LicenseTypeProvider).
	NO_LICENSE,
	TRIAL,
	PREMIUM,
	FREE
}
