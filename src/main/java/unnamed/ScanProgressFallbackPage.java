package unnamed;

/**
 * Fallback - goes back
 */
public class ScanProgressFallbackPage extends ScanProgressPage {

    /** {@inheritDoc} */
    @Override
    protected void navigateToStart() {
        // Returns to the previous page instead of opening the antivirus module. This applies on
        // status 0 and once all threats are resolved.
        goBack();
    }
}
