package unnamed;

/**
 * A password entered to gain an access right, valid for a session of the given length.
 */
public class AuthorizationToken {
    /**
     * Session length when none is given: 20 seconds, the controller's default session timeout.
     */
    private static final long DEFAULT_VALIDITY_PERIOD = 20 * 1000L;

    private final AccessRight accessRight;
    private final String password;
    private final long validityPeriod;

    public AuthorizationToken(AccessRight accessRight, String password) {
        this.accessRight = accessRight;
        this.password = password;
        this.validityPeriod = DEFAULT_VALIDITY_PERIOD;
    }

    public AccessRight getAccessRight() {
        return accessRight;
    }

    public String getPassword() {
        return password;
    }

    public long getValidityPeriod() {
        return validityPeriod;
    }
}
