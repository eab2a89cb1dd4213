/*
 * Motion categories, each with a short code; the code for UNKNOWN is empty.
 */
package unnamed;

public enum MotionType {
	IN_MOTION("MTI"),
	STATIONARY("MTS"),
	UNKNOWN("");

	private String code;

	MotionType(String portalConstant) {
		code = portalConstant;
	}

	public String getCode() {
		return code;
	}
}
