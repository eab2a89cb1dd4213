/*
 * Pairs an activity type with a confidence value and orders instances by confidence, highest
 * first.
 */
package unnamed;

public class DetectedActivity2 implements Comparable {

	private ActivityType type;
	private int confidence;

	@Override
	public int compareTo(Object o) {
		return compareConfidence((DetectedActivity2) o);
	}

	public DetectedActivity2(ActivityType type, int confidence) {
		this.type = type;
		this.confidence = confidence;
	}

	public ActivityType getType() {
		return type;
	}

	public int getConfidence() {
		return confidence;
	}

	public int compareConfidence(DetectedActivity2 another) {
		// Subtracting this confidence from the other's puts higher confidence first: with this at
		// 80 and the other at 30, 30 - 80 = -50, so this sorts first.
		return another.confidence - confidence;
	}
}
