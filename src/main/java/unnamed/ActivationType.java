package unnamed;

/**
 * Typ aktivácie:
 *     <p>
 *         <ul>
 *         <li>{@link ActivationType#FREE_ACTIVATION}
 *         <li>{@link ActivationType#TRIAL_ACTIVATION}
 *         <li>{@link ActivationType#LICENSE_KEY}
 *         <li>{@link ActivationType#PUBLIC_KEY}
 *         <li>{@link ActivationType#RESYNC}
 *         <li>{@link ActivationType#AUTOMATIC}
 *         <li>{@link ActivationType#APP_MARKET}
 *         <li>{@link ActivationType#UP_ACTIVATION}
 *         <li>{@link ActivationType#SECURITY_ADMIN}
 *         <li>{@link ActivationType#ACTIVATION_OPTION_ERA}
 *         </ul>
 *         </p>
 *
 */
public enum ActivationType {
    FREE_ACTIVATION("FREE_ACTIVATION"),
    TRIAL_ACTIVATION("TRIAL_ACTIVATION"),
    LICENSE_KEY("LICENSE_KEY"),
    PUBLIC_KEY("PUBLIC_KEY"),
    RESYNC("RESYNC"),
    AUTOMATIC("AUTOMATIC"),
    APP_MARKET("APP_MARKET"),
    UP_ACTIVATION("UP_ACTIVATION"),
    SECURITY_ADMIN("SECURITY_ADMIN"),
    /**
     * This constant's id differs from its name. Code that stores or compares activation ids must
     * use getId(), not name().
     */
    ACTIVATION_OPTION_ERA("RA");

    private final String activationValue;

    ActivationType(String id) {
        activationValue = id;
    }

    /**
     * Returns the id given to the constant, which is not always equal to name().
     */
    public String getId() {
        return activationValue;
    }
}
