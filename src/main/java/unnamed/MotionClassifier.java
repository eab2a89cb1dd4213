/*
 * Scans activity recognition results in queue index order and returns the first motion type
 * confirmed by enough consecutive matching samples. Samples dominated by unknown activity are
 * ignored, moving in needs fewer confirmations than standing still, and UNKNOWN is returned when
 * neither is confirmed.
 */
package unnamed;

/**
 * This class encapsulates algorithm that translates series of {@link ActivityRecognitionResult2} specific motion type (stationary, in motion). Some form of hysteresis is included in order to avoid
 * false measurements
 */
public class MotionClassifier {
	
	/**
	 * A sample with unknown confidence of 60 or more is skipped without breaking the current
	 * streak. For example, unknown 20 and stationary 30 leave motion 50, which gives IN_MOTION.
	 * Two IN_MOTION samples in a row return at once, while STATIONARY needs five.
	 */
	public MotionType classify(BoundedQueue<ActivityRecognitionResult2> recognitionResults) {
		MotionType result = MotionType.UNKNOWN;
		MotionType prevType = MotionType.UNKNOWN;
		int sequentialOccurrences = 0;
		
		for (int i = 0; i < recognitionResults.size(); i++) {
			ActivityRecognitionResult2 recognizedActivities = recognitionResults.getItem(i);
			int unknownConfidence = sumConfidence(MotionType.UNKNOWN, recognizedActivities);
			if (unknownConfidence < 60) {
				int stationaryConfidence = sumConfidence(MotionType.STATIONARY, recognizedActivities);

				// confidences of all recognized activities are taken to sum up to 100
				int motionConfidence = 100 - unknownConfidence - stationaryConfidence;

				MotionType currentType;
				// Ties go to STATIONARY: stationary 40, unknown 20 and motion 40 counts as
				// STATIONARY.
				if (motionConfidence > stationaryConfidence) {
					currentType = MotionType.IN_MOTION;
				} else {
					currentType = MotionType.STATIONARY;
				}
				
				if (prevType == currentType) {
					sequentialOccurrences++;
				} else {
					// A change of type restarts the streak at 1, counting the current sample.
					sequentialOccurrences = 1;
				}
				
				boolean isConfident = isConfident(currentType, sequentialOccurrences);
				
				if (isConfident) {
					result = currentType;
					break;
				} else {
					prevType = currentType;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * IN_MOTION is confirmed at 2 consecutive samples and STATIONARY at 5; any other type is never
	 * confirmed.
	 */
	private boolean isConfident(MotionType motionType, int sequentialOccurrences) {
		boolean hasConfidence = false;
		
		switch (motionType) {
			case IN_MOTION:
				if (sequentialOccurrences >= 2) {
					hasConfidence = true;
				}
				break;
			case STATIONARY:
				if (sequentialOccurrences >= 5) {
					hasConfidence = true;
				}
				break;
			default:
				break;
		}
		
		return hasConfidence;
	}
	
	/**
	 * Adds the confidences of every detected activity whose type maps to the given motion type;
	 * returns 0 when none map to it.
	 */
	private int sumConfidence(MotionType motionType, ActivityRecognitionResult2 recognizedActivities) {
		int confidenceSum = 0;
		for (DetectedActivity2 activity : recognizedActivities.getActivities()) {
			if (activity.getType().getMotionType() == motionType) {
				confidenceSum += activity.getConfidence();
			}
		}
		return confidenceSum;
	}
	
}
