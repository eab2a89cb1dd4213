package unnamed;

/**
 * Error carrying the reason of a native crash.
 */
public class DiagnosticError extends Error {

    /**
     * @param       reason 
     *              crash reason
     */
    public DiagnosticError(String reason) {
        super(reason);
    }
}
