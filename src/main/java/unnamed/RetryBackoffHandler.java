/*
 * Tracks failure events and reports how long the current backoff window has left. Failures are
 * counted only while no window is active. The third failure starts a window by recording its time,
 * and the first failure after that window ends raises the level and starts a new count. The window
 * length is taken from backoffDelays by level, capped at the last entry, and a reset event returns
 * to level 0 with no window.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class RetryBackoffHandler extends BaseCommandHandler {
    // backoff delays in milliseconds
    private static final int[] backoffDelays = {
        30000,
        60000,
        120000,
        240000,
        300000,
        600000
    };

    /**
     * This counter runs from 0 up to the threshold of 3. clearFailures resets it, both on reset
     * and when the level rises.
     */
    private int failureCount = 0;
    /**
     * The time the third failure arrived; 0 means no backoff window is active.
     */
    private long firstFailureAt = 0;
    /**
     * An index into backoffDelays. It grows without bound, and currentBackoffDelay caps the
     * lookup.
     */
    private int backoffLevel = 0;

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${324}")
    public void resetBackoff() {
        backoffLevel = 0;
        clearFailures();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${325}")
    public void onFailure() {
        Clock clock = Components.getComponent(Clock.class);
        long now = clock.getCurrentTime();
        // Failures that arrive inside an active window are ignored entirely.
        if (!isInBackoff(now)) {
            // Trace: at level 0, three failures leave the count at 3 and the window start at t,
            // giving a 30000 ms window. A failure at t+40000 raises the level to 1 and sets the
            // count to 1. Two more failures open a 60000 ms window.
            if (!isFirstFailure()) {
                escalateBackoff();
            }

            failureCount++;

            if (isThresholdReached()) {
                firstFailureAt = now;
            }
        }
    }

    /**
     * @return true if enough failures have accumulated
     */
    private boolean isThresholdReached() {
        return failureCount >= 3;
    }

    /**
     * @return true if this is the first failure
     */
    private boolean isFirstFailure() {
        return firstFailureAt == 0;
    }

    /**
     * Escalates backoff
     */
    private void escalateBackoff() {
        backoffLevel++;
        clearFailures();
    }

    /**
     * Clears the current failure counter
     */
    private void clearFailures() {
        failureCount = 0;
        firstFailureAt = 0;
    }

    @Handler(declaredIn = SettingActions.class, key = "${408}")
    public int getRemainingBackoff() {
        long remaining = 0;

        Clock clock = Components.getComponent(Clock.class);
        long now = clock.getCurrentTime();

        if (isInBackoff(now)) {
            // Example: at level 0 with the window started at 1000 and now at 11000, this gives
            // 30000 − 10000 = 20000.
            remaining = currentBackoffDelay() - elapsedSince(now);
        }

        // The cast to int holds because remaining never exceeds the largest delay, 600000.
        return (int) remaining;
    }

    /**
     * @return true if currently in backoff mode
     */
    private boolean isInBackoff(long now) {
        return firstFailureAt != 0 && elapsedSince(now) < currentBackoffDelay();
    }

    /**
     * @return time elapsed since first failure
     */
    private long elapsedSince(long now) {
        return now - firstFailureAt;
    }

    /**
     * @return current backoff delay in milliseconds
     */
    private int currentBackoffDelay() {
        // Levels past the end of the table reuse the last delay; for example, level 9 gives
        // 600000.
        int delay = backoffDelays[backoffDelays.length - 1];
        if (backoffLevel < backoffDelays.length) {
            delay = backoffDelays[backoffLevel];
        }
        return delay;
    }
}
