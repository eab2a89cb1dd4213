/*
 * File-backed debug monitor writing "application_log.txt"; it is enabled in every build and
 * exposes three mutable static prefix strings.
 */
package unnamed;

public class ApplicationLog extends FileLogMonitor {

    public static String loPrefix = "LO: ";
    public static String lrPrefix = "LR: ";
    public static String scPrefix = "SC: ";

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected String getLogName() {
        return "application_log";
    }
}
