package unnamed;

/**
 * Thrown when an operation needs a runtime permission that is not granted.
 */
public class PermissionException extends GenericException {
    public PermissionException() {
        super();
    }
}
