/*
 * Measures time from construction to each log call with the application Clock, and logs it
 * together with the creating call site once it reaches the threshold of 10 that both public
 * constructors set.
 */
package unnamed;

public class DurationLogger {
	private String detail;
	private long startTime;
	private long thresholdMs;
	private StackTraceElement caller;
	private StringBuilder builder;

	public DurationLogger() {
		this(10, null, 4);
	}

	public DurationLogger(final String detail) {
		this(10, detail, 4);
	}

	private DurationLogger(final long threshold, final String detail, final int callerStackTraceIndex) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		// The fixed index 4 depends on the current depth of constructor delegation; an extra
		// delegating layer would pick a different frame.
		caller = stackTraceElements[callerStackTraceIndex];
		startTime = AppContext.get(Clock.class).getCurrentTime();
		this.thresholdMs = threshold;
		this.detail = detail;
	}

	public void log() {
		log(null);
	}

	public void log(final String message) {
		resetBuilder();

		final long duration = AppContext.get(Clock.class).getCurrentTime() - startTime;
        // Threshold 0 logs every call at level 4; otherwise only durations at or above it are
        // logged, at level 8. Example: started at 1000 and logged at 1015 gives duration=15, which
        // passes 10.
        if (thresholdMs == 0 || duration >= thresholdMs) {
			final int level = thresholdMs == 0 ? 4 : 8;

			builder.append("PerformanceMonitorLock ")
				.append(caller.getClassName() + "." + caller.getMethodName() + ":" + Integer.toString(caller.getLineNumber()));

			if (detail != null) {
				builder.append(" ").append(detail);
			}

			builder.append(" duration=").append(duration);

			if (message != null) {
				builder.append("[").append(message).append("]");
			}

			Logger.log(level, getClass(), " ", builder);
		}
	}


	private void resetBuilder() {
		if (null == builder) {
			builder = new StringBuilder();
		} else {
			builder.setLength(0);
		}
	}
}
