package unnamed;

/**
 * The credentials of a portal account together with the role the device takes in it: created by
 * create-account and sent with the association of the device to the account.
 */
public class AccountCredentials {

    public enum CredentialType {
        ACCOUNT_OWNER,
        ACCOUNT_OWNER_ANTITHEFT
    }

    private final Credentials credentials;
    private final CredentialType credentialType;

    public AccountCredentials(Credentials credentials, CredentialType credentialType) {
        this.credentials = credentials;
        this.credentialType = credentialType;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public CredentialType getCredentialType() {
        return credentialType;
    }
}
