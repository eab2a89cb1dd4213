package unnamed;

/**
 * Thrown when a crash cannot be handed to crash reporting.
 */
public class ReportException extends RuntimeException {
    public ReportException(String message) {
        super(message);
    }
}
