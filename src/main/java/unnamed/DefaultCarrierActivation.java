/*
 * Eagerly created single instance of a module with no behaviour of its own, used as the factory's
 * fallback.
 */
package unnamed;

public final class DefaultCarrierActivation extends BaseModule {

    private static DefaultCarrierActivation instance = new DefaultCarrierActivation();

    private DefaultCarrierActivation() {
    }

    public static DefaultCarrierActivation getInstance() {
        return instance;
    }
}
