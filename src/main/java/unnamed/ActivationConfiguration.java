/*
 * Builds the activation wizard configuration. It starts from the base presenter's configuration,
 * then sets the first page, the initial and startup items, the fallback page and the inline flag
 * from the ActivationItemRepository and the purchase source mode.
 */
package unnamed;

public class ActivationConfiguration extends BasePresenter {

    private final String initialItemKey;

    public ActivationConfiguration(PurchaseSource mode) {
        this(mode, null);
    }

    /**
     * The wizard starts with the activation item of the key, when there is one.
     */
    public ActivationConfiguration(PurchaseSource mode, String initialItemKey) {
        super(mode);
        this.initialItemKey = initialItemKey;
    }

    @Override
    public WizardConfiguration createConfiguration() {
        ActivationItemRepository configManager = AppContext.lookup(ActivationItemRepository.class);
        WizardConfiguration configuration = super.createConfiguration();

        configuration.setFirstPage(ActivationFinishedPage.class);
        // A key the repository doesn't know is treated like a null key, so the repository's
        // initial item is used.
        configuration.setInitialItem(initialItemKey != null && configManager.getItem(initialItemKey) != null ?
                configManager.getItem(initialItemKey) : configManager.getInitialItem());
        configuration.setStartupItem(getMode() == PurchaseSource.STARTUP ?
                configManager.getStartupItem() : configManager.getDefaultItem());
        configuration.setFallbackPage(configManager.getFallbackPage() != null ?
                configManager.getFallbackPage() : RegisterLicensePage.class);
        // Only INLINE_ACTIVATION turns inline mode on; every other mode keeps the value from the
        // base configuration.
        if (getMode() == PurchaseSource.INLINE_ACTIVATION) {
            configuration.setInlineMode(true);
        }

        return configuration;
    }
}
