package com.quanorix.commoncore.core.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Pair;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AccessibilityServiceTable;
import unnamed.AppContext;
import unnamed.WorkerTask;
import unnamed.ComponentRegistry2;
import unnamed.CommandBus;
import unnamed.EventKey;
import unnamed.ExtendedEventTypes;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.MainThreadScheduler;
import unnamed.ReloadListener;
import unnamed.RuntimeProfiler;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.TopTaskListener;
import unnamed.Clock;

/**
 * Core accessibility service that dispatches accessibility events to registered observers.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CoreAccessibilityService extends AccessibilityService implements ReloadListener {
	/**
	 * Holds the last state sent on the bus, so a reload can send it again.
	 */
	private boolean accessibilityEnabled = false;

	private int activeEventTypes;
	private long notificationTimeoutMs;

	private WorkerTask rootWindowTask = null;
	private final List<RootWindowHandler> pendingRootWindowCallers = new ArrayList<RootWindowHandler>();

	/**
	 * @see android.accessibilityservice.AccessibilityService#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.init(this);

		logDebugEvent(AccessibilityServiceTable.createCode);
	}

	/**
	 * This method notifies AccessibilityService state to listeners
	 * @param enabled
	 */
	protected void setAccessibilityEnabledState(boolean enabled) {
		accessibilityEnabled = enabled;
		CommandBus.executeWithData((EventKey) ExtendedEventTypes.ACCESSIBILITY_STATE_CHANGED, enabled);
	}

	/**
	 * Registered as a reload task while connected, so listeners set up after an application reload
	 * receive the current enabled state again.
	 */
	private Task accessibilityStateUpdater = new Task() {

		@Override
		public void run() {
			setAccessibilityEnabledState(accessibilityEnabled);
		}
	};

	/**
	 * @see android.accessibilityservice.AccessibilityService#onServiceConnected()
	 */
	@Override
	protected void onServiceConnected() {
		AppContext.getInstance().addReloadTask(accessibilityStateUpdater);

		// Replace any instance already in the registry, so lookups always reach the service that
		// connected last.
		if (AppContext.getComponent(CoreAccessibilityService.class) != null) {
			ComponentRegistry2.getInstance().unregisterComponent(CoreAccessibilityService.class);
		}

		ComponentRegistry2.getInstance().registerComponent(CoreAccessibilityService.class, this);

		// Listeners are told the service is enabled before the connect event is logged and before
		// super.onServiceConnected runs.
		setAccessibilityEnabledState(true);
		logDebugEvent(AccessibilityServiceTable.connectCode);
		super.onServiceConnected();
	}
	/**
	 * @see android.accessibilityservice.AccessibilityService#onAccessibilityEvent(android.view.accessibility.AccessibilityEvent)
	 */
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		int eventType = event.getEventType();

		String operationKey = "Accessibility-onEvent " + eventType;
		RuntimeProfiler.start(RuntimeProfiler.OperationType.CORE, operationKey);
		// The copy-on-write set lets observers register or unregister while events are being
		// dispatched. The loop sees the set as it was when it started.
		for (AccessibilityEventObserver observer : eventObservers) {
			// An observer is called only if its mask has every bit of the event type. With a mask
			// of TYPE_WINDOW_STATE_CHANGED | TYPE_VIEW_CLICKED (32 | 1), it receives both of those
			// events.
			if ((observer.getEventTypeMask() & eventType) == eventType) {
				observer.onEvent(event);
			}
		}
		RuntimeProfiler.stop(RuntimeProfiler.OperationType.CORE, operationKey);
	}

	/**
	 * @see android.accessibilityservice.AccessibilityService#onInterrupt()
	 */
	@Override
	public void onInterrupt() {
		logDebugEvent(AccessibilityServiceTable.installCode);
	}

	/**
	 *
	 * @see android.accessibilityservice.AccessibilityService#onDestroy()
	 */
	@Override
	public void onDestroy() {

		// Stop re-sending the state on reload and drop the registry entry before listeners are
		// told the service is disabled.
		AppContext.getInstance().removeReloadTask(accessibilityStateUpdater);
		ComponentRegistry2.getInstance().unregisterComponent(CoreAccessibilityService.class);

		setAccessibilityEnabledState(false);

		logDebugEvent(AccessibilityServiceTable.deleteCode);
	}

	/**
	 * Container for AccessibilityEventObservers
	 */
	private final Set<AccessibilityEventObserver> eventObservers = new CopyOnWriteArraySet<AccessibilityEventObserver>();
	public interface AccessibilityEventObserver {
		/**
		 * @return mask of events we observer, see {@link android.view.accessibility.AccessibilityEvent}
		 */
		int getEventTypeMask();

		/**
		 * This method provides AccessibilityEvents
		 * @param event
		 */
		void onEvent(AccessibilityEvent event);

		/**
		 *
		 * @return Notification delay in ms requested by this observer. The service uses at most 50 ms.
		 */
		long getNotificationTimeout();
	}

	@Override
	public void onApplicationReload() {
		// Clears only the observers. The service filter keeps its last mask and timeout until the
		// next register or unregister.
		eventObservers.clear();
	}

	/**
	 * Register listener with this method. Registered listener will receive callbacks after
	 * each accessibility event.
	 * @param observer
	 */
	public void registerAccessibilityEventObserver(AccessibilityEventObserver observer) {
		if (! eventObservers.contains(observer)) {
			eventObservers.add(observer);
		}
		// From JELLY_BEAN on, the service filter is rebuilt at runtime. Below that the filter is
		// left as it is, so an observer needing more than window-state events is only logged.
		if (Clock.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			updateServiceEventTypeMask();
		} else if (! isSimpleAccessibilityEventObserver(observer)) {
			Logger.log(LogZones.FLAG_ERROR, CoreAccessibilityService.class, new Object[]{"${413}", "${414}", observer});
		}
	}

	/**
	 * Unregister listener with this method.
	 * @param observer
	 */
	public void unregisterAccessibilityEventObserver(AccessibilityEventObserver observer) {
		eventObservers.remove(observer);
		if (Clock.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			updateServiceEventTypeMask();
		} else if (! isSimpleAccessibilityEventObserver(observer)) {
			Logger.log(LogZones.FLAG_ERROR, CoreAccessibilityService.class, new Object[]{"${415}", "${416}", observer});
		}
	}

	// this method should be called when some event listener is modified
	private void updateServiceEventTypeMask() {

		// The filter is the union of all observer masks, and it always includes window-state
		// changes. With no observers, it is window-state changes only, with a 50 ms timeout.
		int activeEvents = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; // always observed

		long notificationTimeout = 50; // notification event timeout

		for (AccessibilityEventObserver observer : eventObservers){
			activeEvents = activeEvents | observer.getEventTypeMask();
			// The timeout is the smallest value any observer asks for, capped at 50. Requests of
			// 100 and 20 give 20; a single request of 200 gives 50.
			notificationTimeout = Math.min(notificationTimeout, observer.getNotificationTimeout());
		}

		// setServiceInfo is called only when the mask or timeout changes. The cached values are
		// updated only after it succeeds, so if getServiceInfo returns null the next call tries
		// again. The first call always applies, because the mask includes window-state (32) and
		// the cached mask starts at 0.
		if ((activeEventTypes != activeEvents) || (notificationTimeoutMs != notificationTimeout)) { // this is possible update
			// check AccessibilityServiceInfo
			AccessibilityServiceInfo info = getServiceInfo();

			if (info != null) {
				info.eventTypes = activeEvents;
				info.notificationTimeout = notificationTimeout;

				setServiceInfo(info);

				activeEventTypes = activeEvents;
				notificationTimeoutMs = notificationTimeout;
			}
		}
	}

	/**
	 * @return true - event observer only observes AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
	 */
	private boolean isSimpleAccessibilityEventObserver(AccessibilityEventObserver observer) {
		return (observer.getEventTypeMask() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	/**
	 * Perform global action on app's AccessibilityService (if present)
	 * @param action it should be one of {@link #GLOBAL_ACTION_BACK}, {@link #GLOBAL_ACTION_HOME},
	 * {@link #GLOBAL_ACTION_NOTIFICATIONS}, or {@link #GLOBAL_ACTION_RECENTS}.
	 */
	public void performAction(int action){
		if (Clock.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			performGlobalAction(action);
		}
	}

	public void performActionDelayed(final int action, long delay) {
		if (Clock.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
			if (delay <= 0){
				performGlobalAction(action);
			} else {
				MainThreadScheduler.getInstance().postDelayed(new Task() {

					@Override
					public void run() {
						performGlobalAction(action);
					}
				}, delay);
			}
		}
	}

	private void logDebugEvent(String event){
		AppContext.logEvent(AccessibilityServiceTable.class, event);
	}

	/**
	 * Any Throwable from the platform call turns into a null result. Because the exception is
	 * caught, the profiler is always stopped.
	 */
	private AccessibilityNodeInfo getRootInActiveWindowProtected(){
		RuntimeProfiler.start(RuntimeProfiler.OperationType.CORE, "Accessibility-getRootInActiveWindow");
		AccessibilityNodeInfo result = null;

		// Run protected from a possible crash in accessibility.
		try {
			result = super.getRootInActiveWindow();
		} catch (Throwable t){
			// ignore, null is returned
		}
		RuntimeProfiler.stop(RuntimeProfiler.OperationType.CORE, "Accessibility-getRootInActiveWindow");
		return result;
	}

	/**
	 * Direct access is not supported; always returns null.
	 * @see #requestRootInActiveWindowAsync(RootWindowHandler)
	 */
	@Override
	public AccessibilityNodeInfo getRootInActiveWindow() {
		// The public accessor always returns null, so callers have to use
		// requestRootInActiveWindowAsync.
		Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${417}"});
		return null;
	}

	/**
	 * Request root accessibility node in active window asynchronously. Requests arriving while others are pending are queued.
	 * If processRootWindow returns null, onResult is not called.
	 * @param caller Object using RootWindowHandler interface. This object provides callback with information from root window.
	 */
	public void requestRootInActiveWindowAsync(RootWindowHandler caller){

		if (pendingRootWindowCallers.isEmpty()){
			TaskScheduler.runTaskWithParams(getRootInActiveWindowHandlerTask(), caller);
		} else {

			// A caller already waiting in the queue is not queued a second time.
			if (!pendingRootWindowCallers.contains(caller)){
				pendingRootWindowCallers.add(caller);
			}
		}
	}

	/**
	 * Task handling root window requests; created once and reused.
	 * After each result the next pending caller, if any, is run.
	 */
	private WorkerTask getRootInActiveWindowHandlerTask(){
		if (rootWindowTask == null) {
			rootWindowTask = new RootWindowTask();

			rootWindowTask.setListener(new WorkerTask.ResultListener() {

				@Override
				public void onResult(int resultFlag, Object output) {
					// A result is delivered only for flag -3 with non-null output. The output is
					// the Pair of handler and value set in RootWindowTask.setData.
					if (resultFlag == -3 && output != null){
						Pair<RootWindowHandler, Object> result = (Pair<RootWindowHandler, Object>)output;
						result.first.onResult(result.second);
					}

					// After each result, the oldest queued caller is removed and run on the same
					// shared task.
					if (!pendingRootWindowCallers.isEmpty()){
						TaskScheduler.runTaskWithParams(getRootInActiveWindowHandlerTask(), pendingRootWindowCallers.remove(0));
					}
				}

			});
		}
		return rootWindowTask;
	}

	public interface RootWindowHandler<T> {
		T processRootWindow(AccessibilityNodeInfo info);
		void onResult(T value);
	}

	/**
	 * Task using root accessibility window.
	 */
	public class RootWindowTask extends WorkerTask implements TopTaskListener {

		@Override
		public void setData(Object runParams) {

			// Clear any input from an earlier run first, so a handler that produces nothing never
			// gets a stale result.
			setInput(null);

			if (runParams instanceof RootWindowHandler){
				RootWindowHandler handler = (RootWindowHandler)runParams;
				AccessibilityNodeInfo currentRootWindow = getRootInActiveWindowProtected();

				// With no root window, or a null result from processRootWindow, no input is set
				// and onResult is not called.
				if (currentRootWindow != null){
					Object res = handler.processRootWindow(currentRootWindow);
					if (res != null){
						setInput(new Pair<RootWindowHandler, Object>(handler, res));
					}
				}
			}
		}
	}
}
