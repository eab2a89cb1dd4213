package unnamed;

/**
 * Activation setting keys.
 */
public class ActivationSettingKeys extends Settings2 {

    /**
     * Interface defining constants for setting keys names.
     */
    public interface ActivationSettingNames extends Settings2.SettingKeys {
        /**
         * OptimizationManager.saveStars sets this sticky event, and
         * AntiTheftStateHandler.updateNotOptimizedNotification handles it.
         */
        public static final String ACTIVATION_STATUS_KEY = "${1157}";
    }


    /**
     * Returns boolean event key indicating activation status
     */
    public static final EventKey<Boolean> activationStatusKey = EventKeys.stickyEvent(ActivationSettingNames.ACTIVATION_STATUS_KEY, Boolean.class);

}
