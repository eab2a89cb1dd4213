package unnamed;

/**
 * The access right an action needs and how the password for it is asked.
 */
public class AccessCredentials {
    private final AccessRight accessRight;
    private final AuthorizationMode accessAuthorization;

    public AccessCredentials(AccessRight accessRight, AuthorizationMode accessAuthorization) {
        this.accessRight = accessRight;
        this.accessAuthorization = accessAuthorization;
    }

    public AccessRight getAccessRight() {
        return accessRight;
    }

    public AuthorizationMode getAccessAuthorization() {
        return accessAuthorization;
    }
}
