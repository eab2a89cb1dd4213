package unnamed;

/**
 * General debug log of the app, written to debug_log.txt in debug builds only.
 */
public class LogMonitor extends FileLogMonitor {
    @Override
    protected String getLogName() {
        return "debug_log";
    }

    @Override
    protected boolean isEnabled() {
        return AppInfo.isDebugBuild();
    }
}
