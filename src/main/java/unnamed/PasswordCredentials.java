package unnamed;

/**
 * A new password chosen for an access right (for example after a password reset).
 */
public class PasswordCredentials extends AuthorizationToken {

    public PasswordCredentials(AccessRight accessRight, String password) {
        super(accessRight, password);
    }
}
