/*
 * Monitor "java_crashes": enabled in every build and writing on the calling thread rather than
 * through the async writer.
 */
package unnamed;

public class JavaCrashMonitor extends FileLogMonitor {

    @Override
    public String getLogName() {
        return "java_crashes";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected boolean isAsync() {
        return false;
    }
}
