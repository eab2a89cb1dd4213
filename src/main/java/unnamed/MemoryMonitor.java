/*
 * File monitor "memory_monitor", enabled in every build, using FileLogMonitor's asynchronous
 * writes and limits.
 */
package unnamed;

public class MemoryMonitor extends FileLogMonitor {

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected String getLogName() {
        return "memory_monitor";
    }
}
