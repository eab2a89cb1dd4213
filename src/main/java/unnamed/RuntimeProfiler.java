/*
 * Collects timing statistics per operation: start and stop calls with the same operation type and
 * tag bracket one run, whose duration is folded into a count, shortest, longest and total.
 * getReport prints these per type. Runs live in one map per OperationType, indexed by ordinal and
 * keyed by the tag's simple class name or its toString, and are created on first use. A run keeps
 * a single start time, so a second start before stop replaces the first.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RuntimeProfiler {
    /**
     * Stays null until the first start or stop, and getReport returns an empty string before that.
     */
    private static HashMap<String, Run>[] runsByType;
    private static long startTime = System.currentTimeMillis();

    static class Run {
        private int count;
        private long startedAt;
        /**
         * Starts at Long.MAX_VALUE so that the first recorded duration always becomes the minimum.
         */
        private long minDuration = Long.MAX_VALUE;
        private long maxDuration = 0;
        private long totalDuration = 0;

        private Run() {
        }
    }

    /**
     * The operation types under the name that the CommandDispatcher uses.
     */
    public static final class Section {
        public static final OperationType COMMAND = OperationType.COMMAND;
        public static final OperationType CORE = OperationType.CORE;
    }

    public enum OperationType {
        COMMAND,
        REPLY,
        GUI_RENDERING,
        GUI_LOGIC,
        CORE,
        CORE_TASK_RESULT,
        SYSTEM_BROADCAST,
        MODULE_ASYNC_INIT,
        REFRESH_MODULE_STATUS,
        RDM_COMMAND,
        RDM_RESPONSE,
        RDM_EVENT
    }

    public static void start(OperationType operationType, Object tag) {
        Run run = getRun(operationType, tag);

        if (run.startedAt != 0) {
        }

        // A startedAt of 0 marks a run as not in progress; stop resets it to 0.
        run.startedAt = System.currentTimeMillis();
    }

    public static void stop(OperationType operationType, Object tag) {
        Run run = getRun(operationType, tag);

        if (run.startedAt == 0) {
        }

        run.count++;
        long runDuration = (System.currentTimeMillis() - run.startedAt);
        run.totalDuration += runDuration;

        if (run.minDuration > runDuration) {
            run.minDuration = runDuration;
        }
        if (run.maxDuration < runDuration) {
            run.maxDuration = runDuration;
        }
        run.startedAt = 0;
    }

    /**
     * Creates the per-type maps and the run entry on first use, so start and stop never meet a
     * missing entry.
     */
    private static Run getRun(OperationType operationType, Object tag) {
        if (runsByType == null) {
            int typesCount = OperationType.values().length;
            // One map per enum constant, so the array length follows OperationType and adding a
            // constant needs no other change here.
            runsByType = new HashMap[typesCount];
            for (int i = 0; i < typesCount; i++) {
                runsByType[i] = new HashMap<>();
            }
        }

        HashMap<String, Run> map = runsByType[operationType.ordinal()];

        String simpleName;
        // Class tags use the simple name, so classes with the same simple name in different
        // packages share one Run.
        if (tag instanceof Class) {
            simpleName = ((Class)tag).getSimpleName();
        } else {
            simpleName = tag.toString();
        }

        Run run = map.get(simpleName);

        if (run == null) {
            run = new Run();
            map.put(simpleName, run);
        }

        return run;
    }

    public static String getReport() {
        StringBuilder sb = new StringBuilder();

        if (runsByType != null) {
            sb.append("--------[Application runtime]--------\n");
            long ticks = RuntimeProfiler.getUptime();
            // Prints days, hours within the day and minutes within the hour; 90,061,000 ms of
            // uptime prints 1d 01h 01m.
            sb.append(StringUtils.format("%dd %02dh %02dm\n", ticks / 1000 / 60 / 60 / 24, ticks / 1000 / 60 / 60 % 24, ticks / 1000 / 60 % 60));

            int typesCount = OperationType.values().length;
            for (int i = 0; i < typesCount; i++) {
                HashMap<String, Run> map = runsByType[i];
                sb.append("--------[" + OperationType.values()[i].name() + "]--------\n");

                Set entries = map.entrySet();
                Iterator it = entries.iterator();

                List list = new LinkedList(map.entrySet());
                // Sort by total run time, longest first
                Collections.sort(list, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Long v1 = ((Run) ((Map.Entry) (o1)).getValue()).totalDuration;
                        Long v2 = ((Run) ((Map.Entry) (o2)).getValue()).totalDuration;
                        return v2.compareTo(v1);
                    }
                });

                for (Object obj : list) {
                    Map.Entry e = (Map.Entry) obj;
                    Run run = (Run) e.getValue();
                    // Tags that were started but never stopped have count 0 and are left out. S,
                    // L, A and T are shortest, longest, average and total in seconds. The average
                    // is computed by long division in milliseconds first, so 1005 ms over 2 runs
                    // prints A:0.502.
                    if (run.count > 0) {
                        sb.append(String.format(
                                "[%1$s] Exec:%2$d Run(sec) S:%3$.3f L:%4$.3f A:%5$.3f T:%6$.3f\n",
                                e.getKey(),
                                run.count,
                                run.minDuration / 1000.0,
                                run.maxDuration / 1000.0,
                                run.totalDuration / run.count / 1000.0,
                                run.totalDuration / 1000.0
                        ));
                        sb.append("\n");
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Measured from class load, when startTime is set.
     */
    public static long getUptime() {
        return System.currentTimeMillis() - startTime;
    }
}
