/*
 * Maps each recognised activity to a motion category: vehicle, bicycle and foot are in motion,
 * still is stationary, and tilting and unknown are unknown.
 */
package unnamed;

public enum ActivityType {
	IN_VEHIClE(MotionType.IN_MOTION),
	ON_BICYCLE(MotionType.IN_MOTION),
	ON_FOOT(MotionType.IN_MOTION),
	STILL(MotionType.STATIONARY),
	TILTING(MotionType.UNKNOWN),
	UNKNOWN(MotionType.UNKNOWN);

	private MotionType motionType;

	ActivityType(MotionType motionType) {
		this.motionType = motionType;
	}

	public MotionType getMotionType() {
		return motionType;
	}

	/**
	 * Returns the MotionType itself, not its string code.
	 */
	public MotionType getCode() {
		return getMotionType();
	}
}
