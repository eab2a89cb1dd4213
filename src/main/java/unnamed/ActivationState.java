/*
 * Enumerates activation states, each carrying a constant string equal to its enum name, and
 * resolves such strings back to a state.
 */
package unnamed;

public enum ActivationState {
	UNKNOWN("UNKNOWN"),

	NOT_ACTIVATED("NOT_ACTIVATED"),

	ACTIVATED("ACTIVATED"),

	NAME_CONFLICT("NAME_CONFLICT"),

	REGISTRATION_ATTRS_REQUIRED("REGISTRATION_ATTRS_REQUIRED"),

	LICENSE_ATTRS_REQUIRED("LICENSE_ATTRS_REQUIRED"),

	EXPIRED_LICENSE_RENEWAL_POSSIBLE("EXPIRED_LICENSE_RENEWAL_POSSIBLE");

	private final String constantName;

	ActivationState(String constantName) {
		this.constantName = constantName;
	}

	// Maps a constant name to its state; UNKNOWN when no state matches
	public static ActivationState fromConstant(String constantName) {
		// Matching is exact and case-sensitive, so a null or unmatched string keeps the UNKNOWN
		// default instead of throwing as valueOf would.
		ActivationState result = UNKNOWN;

		for (ActivationState state: values()) {
			if (state.constantName.equals(constantName))
				result = state;
		}
		return result;
	}
}
