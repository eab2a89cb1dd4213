/*
 * Adds up success and error counts and run durations per task name after each run, and prints them
 * as a text report sorted by total time, longest first. Records are keyed by getName2, so
 * different task instances with the same name share one record. Each method locks its own lock
 * object, which is separate from the manager's lock.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskStatistics {

  private HashMap<String, RunStats> statsByName = new HashMap<String, RunStats>();
  private Object lock = new Object();

  /**
   * Called after each task completion
   */
  public void recordRun(Task2 task, TaskRunner runner) {
    if (task != null) {
      synchronized (lock) {
        String taskName = task.getName2();

        RunStats details;
        if (statsByName.containsKey(taskName)) {
          details = statsByName.get(taskName);
        } else {
          details = new RunStats();
          statsByName.put(taskName, details);
        }

        // The outcome is the runner's state from its last run, so each completed run adds to
        // exactly one of the two counters.
        details.successCount += runner.getState() == TaskState.FINISHED ? 1 : 0;
        details.errorCount += runner.getState() == TaskState.FINISHED_WITH_ERROR ? 1 : 0;

        // Durations are wall-clock milliseconds measured around setData.
        long runDuration = runner.getRunDuration();

        details.totalDuration += runDuration;

        // minDuration starts at Long.MAX_VALUE, so the first run always sets it.
        if (details.minDuration > runDuration) {
          details.minDuration = runDuration;
        }
        if (details.maxDuration < runDuration) {
          details.maxDuration = runDuration;
        }
      }
    }
  }

  public String getReport() {
    StringBuilder sb = new StringBuilder();
    synchronized (lock) {
      sb.append("--------[Runtime statistics]--------\n");

      // sort entries by totalDuration, longest first
      List<Map.Entry<String, RunStats>> entries = new LinkedList<Map.Entry<String, RunStats>>(statsByName.entrySet());
      // Comparing second to first gives descending order by total duration.
      Collections.sort(entries, new Comparator() {
        @Override
        public int compare(Object first, Object second) {
          Long firstTime = ((Map.Entry<String, RunStats>) first).getValue().totalDuration;
          Long secondTime = ((Map.Entry<String, RunStats>) second).getValue().totalDuration;
          return secondTime.compareTo(firstTime);
        }
      });

      for (Object item : entries) {
        final Map.Entry<String, RunStats> entry = (Map.Entry<String, RunStats>) item;
        RunStats stats = entry.getValue();
        // Milliseconds print as seconds with three decimals; for example, a total of 1500 ms shows
        // as T:1.500.
        sb.append(String.format("[%1$s] Succ:%2$d Err:%3$d \nRun(sec) S:%4$.3f L:%5$.3f T:%6$.3f\n", entry.getKey(), stats.successCount, stats.errorCount, ((double) stats.minDuration) / 1000d, ((double) stats.maxDuration) / 1000d, ((double) stats.totalDuration) / 1000d));
        sb.append("\n");
      }
    }
    return sb.toString();
  }


  class RunStats {
    private int successCount;
    private int errorCount;
    private long minDuration = Long.MAX_VALUE;
    private long maxDuration = 0L;
    private long totalDuration = 0L;

    private RunStats() {
    }
  }
}
