package unnamed;

/**
 * Builds the configuration of a purchase and activation wizard for the source it was opened from.
 */
public class BasePresenter {
    private final PurchaseSource mode;

    public BasePresenter(PurchaseSource mode) {
        this.mode = mode;
    }

    public PurchaseSource getMode() {
        return mode;
    }

    public WizardConfiguration createConfiguration() {
        return new WizardConfiguration(mode);
    }
}
