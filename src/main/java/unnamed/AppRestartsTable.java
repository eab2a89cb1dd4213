/*
 * Always-enabled file log monitor named app_restarts, exposing two shared event labels for
 * application start and finish entries.
 */
package unnamed;

public class AppRestartsTable extends FileLogMonitor {

    public static String appStartEvent = "APP ST";
    public static String appFinishEvent = "APP FIN";


    public AppRestartsTable() {
        super();
    }

    @Override
    public String getLogName() {
        return "app_restarts";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
