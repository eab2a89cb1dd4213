/*
 * Buffered log monitor that only sets its log name; everything else is inherited.
 */
package unnamed;

public class AppResolverTable extends BufferedLogMonitor {

    @Override
    public String getLogName() {
        return  "app_resolver";
    }

}
