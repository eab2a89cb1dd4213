/*
 * Loads the scanner library as an initialization step; success initializes the scan context,
 * failure sends an error dump, and the load result is returned.
 */
package unnamed;

public class ScannerModule implements InitializationStep {

    @Override
    public boolean execute() {
        ScannerLoader.load();
        boolean result = ScannerLoader.isLoaded();
        if (result) {
            ScanContextHolder.initialize();
        } else {
            ErrorDumpSender.sendErrorDump();
        }
        return result;
    }

    @Override
    public String getName() {
        return "Scanner";
    }
}
