/*
 * Kinds of licence activation; each constant carries an identifier string spelled the same as the
 * constant name, which getActivationId returns for callers that need it as text.
 */
package unnamed;

public enum LicenseActivationType {
    STANDALONE_LICENSE_ACTIVATION("STANDALONE_LICENSE_ACTIVATION"),
    AUTHORIZED_LICENSE_ACTIVATION("AUTHORIZED_LICENSE_ACTIVATION"),
    ASSOCIATED_LICENSE_ACTIVATION("ASSOCIATED_LICENSE_ACTIVATION"),
    APP_MARKET_LICENSE_ACTIVATION("APP_MARKET_LICENSE_ACTIVATION"),
    MANAGED_LICENSE_ACTIVATION("MANAGED_LICENSE_ACTIVATION");
    private final String activationId;

    LicenseActivationType(String activationId) {
        this.activationId = activationId;
    }

    public String getActivationId() {
        return this.activationId;
    }
}
