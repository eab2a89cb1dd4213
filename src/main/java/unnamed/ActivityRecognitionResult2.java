package unnamed;

import java.util.Collections;
import java.util.List;

public class ActivityRecognitionResult2 {

	private final List<DetectedActivity2> activities;
	private final long timestamp;

	public ActivityRecognitionResult2(List<DetectedActivity2> detectedActivities, long time) {
		activities = detectedActivities;
		// Sorts the caller's list in place by descending confidence, so the caller sees the
		// reordered list.
		Collections.sort(activities);
		timestamp = time;
	}

	/**
	 * Returns a list of {@link DetectedActivity2} objects sorted by descending confidence.
	 */
	public List<DetectedActivity2> getActivities() {
		return activities;
	}
}
