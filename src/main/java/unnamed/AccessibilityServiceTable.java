/*
 * Always-enabled file log monitor whose log is named accessibility_service; the four public static
 * two-letter code strings are for callers and are not used inside this class.
 */
package unnamed;

public class AccessibilityServiceTable extends FileLogMonitor {

    public static String createCode = "CR";
    public static String connectCode = "CO";
    public static String installCode = "IN";
    public static String deleteCode = "DE";


    public AccessibilityServiceTable() {
        super();
    }

    @Override
    public String getLogName() {
        return "accessibility_service";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
