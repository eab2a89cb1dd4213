package unnamed;

public class ActivationConfiguration extends BasePresenter {

    public ActivationConfiguration(PurchaseSource mode) {
        super(mode);
    }

    @Override
    public WizardConfiguration createConfiguration() {
        ActivationItemRepository configManager = AppContext.lookup(ActivationItemRepository.class);
        WizardConfiguration configuration = super.createConfiguration();

        configuration.setFirstPage(ActivationFinishedPage.class);
        configuration.setInitialItem(configManager.getInitialItem());
        // STARTUP mode uses the startup item, and every other mode uses the default item.
        configuration.setStartupItem(getMode() == PurchaseSource.STARTUP ?
                configManager.getStartupItem() : configManager.getDefaultItem());
        // Falls back to RegisterLicensePage when the repository gives no fallback page.
        configuration.setFallbackPage(configManager.getFallbackPage() != null ?
                configManager.getFallbackPage() : RegisterLicensePage.class);
        // Only INLINE_ACTIVATION turns inline mode on. Other modes leave the base setting
        // untouched.
        if (getMode() == PurchaseSource.INLINE_ACTIVATION) {
            configuration.setInlineMode(true);
        }

        return configuration;
    }
}
