package unnamed;

/**
 * Activation level for particular module.
 */
public enum ActivationLevel {

    /**
     * Free level.
     */
    FREE,

    /**
     * Premium level.
     */
    PREMIUM;

    /**
     * Interface defining labels for particular enum types.
     */
    public interface ActivationLevelNames {
        /**
         * FREE and PREMIUM match the enum constant names. PORTAL_ACTIVE has no enum constant and
         * is used only as a condition label by ActivationAnnotationMapper.
         */
        public static final String FREE_LABEL = "FREE";
        public static final String PREMIUM_LABEL = "PREMIUM";
        public static final String PORTAL_ACTIVE_LABEL = "PORTAL_ACTIVE";
    }

}
