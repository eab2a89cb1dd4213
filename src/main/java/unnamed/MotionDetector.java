/*
 * Turns periodic activity recognition into motion-change notifications for registered listeners.
 * Each update is pushed into a bounded history of results, which MotionClassifier reclassifies as
 * a whole. Listeners hear only when the classified type differs from the stored current type.
 * Polling starts when a listener is added and Play Services are available. It stops once the last
 * listener leaves, and at that point the history is cleared and the type is reset to UNKNOWN.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * Component that translates activity recognition results into basic motion information (stationary, in motion)
 */
public class MotionDetector extends AbstractHandlerOwner {
	public interface MotionListener {
		/**
		 * Listener to be notified when {@link MotionType} changes.
		 * 
		 * @param motionType
		 *            actual {@link MotionType}
		 */
		public void onMotionChanged(MotionType motionType);
	}
	
	/**
	 * Recent recognition results, bounded at 15; the classifier rereads the whole queue after
	 * every update.
	 */
	private BoundedQueue<ActivityRecognitionResult2> recognitionResults = new BoundedQueue<ActivityRecognitionResult2>(15);
	private MotionClassifier motionClassifier = new MotionClassifier();
	private MotionType currentMotionType = MotionType.UNKNOWN;
	
	/**
	 * A HashSet, so registering the same listener twice keeps one entry and one notification.
	 */
	private Set<MotionListener> listeners = new HashSet<MotionListener>();
	
	/**
	 * The poller is created with 30000L and delivers results through pollCallback.
	 */
	private ActivityRecognitionManager activityPoller = new ActivityRecognitionManager(30000L);
	private ActivityRecognitionManager.ActivityUpdateListener pollCallback = new ActivityRecognitionManager.ActivityUpdateListener() {
		@Override
		public void onActivityUpdate(ActivityRecognitionResult2 result) {
			onActivities(result);
		}
	};
	
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1144}")
	public void addListener(MotionListener listener) {
		listeners.add(listener);
		// Does nothing if polling already runs or Play Services are missing; in the latter case
		// the listener is kept but receives no updates.
		startPolling();
	}
	
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1145}")
	public void removeListener(MotionListener listener) {
		listeners.remove(listener);
		// Polling stops only when this removal left the set empty.
		stopPolling();
	}
	
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1146}")
	public MotionType getMotionType() {
		return currentMotionType;
	}
	
	private void startPolling() {
		if (activityPoller.isPlayServicesAvailable() && !activityPoller.isUpdating()) {
			activityPoller.startUpdates(pollCallback);
		}
	}
	
	private void stopPolling() {
		if (listeners.isEmpty() && activityPoller.isUpdating()) {
			activityPoller.stopUpdates();
			// Resetting here means a later restart begins from UNKNOWN with empty history.
			currentMotionType = MotionType.UNKNOWN;
			recognitionResults.clear();
		}
	}

	private void onActivities(ActivityRecognitionResult2 recognizedActivities) {
		recognitionResults.pushFront(recognizedActivities);
		
		// This local variable shadows the field; the comparison below is against the field via
		// this.
		MotionType currentMotionType = motionClassifier.classify(recognitionResults);
		
		if (this.currentMotionType != currentMotionType) {
			// Listeners are notified before the field is updated, so getMotionType called inside a
			// callback still returns the previous type.
			notifyListeners(currentMotionType);
			this.currentMotionType = currentMotionType;
		}
	}
	
	private void notifyListeners(MotionType motionType) {
		for (MotionListener listener : listeners) {
			listener.onMotionChanged(motionType);
		}
	}
	
}
