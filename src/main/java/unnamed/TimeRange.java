/*
 * Interface for anything spanning a start time and an end time, each returned as a long.
 */
package unnamed;

public interface TimeRange {

    long getStartMillis();

    long getEndMillis();
}
