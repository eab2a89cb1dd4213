package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs Actions on the main looper. Exceptions from an action are logged, not rethrown. While the
 * component is unavailable, actions are skipped.
 */
public class MainThreadScheduler extends BaseComponent implements LicenseStatusBase {

	public static MainThreadScheduler getInstance() {
		return ServiceLocator.getComponent(MainThreadScheduler.class);
	}
	
	private Handler handler;
	
	/**
	 * Double-checked creation under the class lock. The Handler is always bound to the main
	 * looper, whichever thread creates it.
	 */
	private Handler getHandler() {
		if(handler == null) {
			synchronized(MainThreadScheduler.class) {
				if(handler == null) {
					handler = createHandler();
				}
			}
		}
		
		return handler;
	}
	
	private Handler createHandler() {
		handler = new Handler(Looper.getMainLooper());
		return handler;
	}
	
	
	public void postDelayed(Task callback, long invokeAfterMs) {
		postDelayedExclusive(callback, invokeAfterMs, false);
	}
	
	/**
	 * The Action instance is the token, so cancel removes every pending run of that same instance.
	 * Delays over one hour (3 600 000 ms) are only logged, and only when not clearing. The delay
	 * uses uptime, so deep sleep does not count toward it.
	 */
	public void postDelayedExclusive(Task callback, long invokeAfterMs, boolean clearPreviousSchedule) {
		if(clearPreviousSchedule) {
			cancel(callback);
		}
		else if(invokeAfterMs > 3600000L) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${205}"});
		}
			
		getHandler().postAtTime(wrapAction(callback), callback, SystemClock.uptimeMillis() + invokeAfterMs);
	}
	public void cancel(Task callback) {
		getHandler().removeCallbacksAndMessages(callback);
	}

	public void post2(Task callback) {
		getInstance().getHandler().post(wrapAction(callback));
	}

	
	
	private Runnable wrapAction(Task action) {

		ActionWrapper actionWrapper = new ActionWrapper(action);
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				runWrapped(actionWrapper);
			}			
			
		}; 
		
		return runnable;
	}

	/**
	 * lastWrapper marks the running action so that wrappers created during it inherit its traces.
	 * finally clears it even when the action throws.
	 */
	private void runWrapped(ActionWrapper actionWrapper) {
		lastWrapper = actionWrapper;
		try {
			runSafely(actionWrapper.action);
		}
		finally {
			lastWrapper = null;
		}
	}
	
	/** If executed on main thread, runs the action immediately. If executed on another thread, the action is posted
	 * to a handler so it can be invoked on the main thread asynchronously. 
	 */
	public void runOnMainThread(Task action) {
		if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
			runSafely(action);
		}
		else {
			post2(action);
		}
	}

	private void runSafely(Task action) {
		if(isAvailable()) {
			try {
				action.run();
			}
			catch (Throwable e) {
				if(lastWrapper != null) {
					Logger.log(LogZones.FLAG_ERROR, MainThreadScheduler.class, new Object[]{"${206}", e, "${207}", lastWrapper});
				} else {
					Logger.log(LogZones.FLAG_ERROR, MainThreadScheduler.class, new Object[]{"${208}", e});
				}
			}
		}
	}
	
	
	private ActionWrapper lastWrapper = null;	
	
	class ActionWrapper {
		List<StringBuilder> creationTraces = new ArrayList<StringBuilder>(); 
		
		Task action;
		
		public ActionWrapper(Task action) {
			
			// Copies at most three traces from the running action and puts the new trace first. A
			// wrapper therefore holds at most four traces, however deep the nesting.
			if(lastWrapper != null) {
				List<StringBuilder> subList = lastWrapper.creationTraces.subList(0, Math.min(lastWrapper.creationTraces.size(), 3));
				creationTraces.addAll(subList);
			}
			this.action = action;
			
			creationTraces.add(0, captureStackTrace());
		}
		
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(4000);
			for(StringBuilder trace: creationTraces) {
				sb.append("created at:\n");
				sb.append(trace);
			}
			return sb.toString();
		}


		private StringBuilder captureStackTrace() {
			StringBuilder sb = new StringBuilder(4000);
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			
			for(StackTraceElement traceItem: stackTrace) {
				sb.append("at ");
				sb.append(traceItem.toString());
				sb.append("\n");
			}
			return sb;
		}	
		
	}	
}
