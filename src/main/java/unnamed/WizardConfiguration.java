package unnamed;

/**
 * Settings of one purchase and activation wizard run: where it was opened from, the activation
 * items it starts with and the pages it shows.
 */
public class WizardConfiguration {
    private final PurchaseSource purchaseSource;
    private Class<?> firstPage;
    private ActivationItem initialItem;
    private ActivationItem startupItem;
    private Class<?> fallbackPage;
    private boolean inlineMode;
    private Class<? extends BasePage> licensePage = LicenseOptionsPage.class;

    public WizardConfiguration(PurchaseSource purchaseSource) {
        this.purchaseSource = purchaseSource;
    }

    public PurchaseSource getPurchaseSource() {
        return purchaseSource;
    }

    public void setFirstPage(Class<?> firstPage) {
        this.firstPage = firstPage;
    }

    public void setInitialItem(ActivationItem initialItem) {
        this.initialItem = initialItem;
    }

    /**
     * The item the flow starts with: inline, the item the opening page asked for (the initial
     * item); otherwise the item set for the wizard's source (setStartupItem), or the initial item
     * when none was set.
     */
    public ActivationItem getInitialItem() {
        return startupItem != null && !inlineMode ? startupItem : initialItem;
    }

    public void setStartupItem(ActivationItem startupItem) {
        this.startupItem = startupItem;
    }

    /**
     * The page that asks for the registration attributes.
     */
    public void setFallbackPage(Class<?> fallbackPage) {
        this.fallbackPage = fallbackPage;
    }

    @SuppressWarnings("unchecked")
    public Class<? extends BasePage> getRegisterPage() {
        return (Class<? extends BasePage>) fallbackPage;
    }

    /**
     * The page for choosing a license type.
     */
    public Class<? extends BasePage> getLicensePage() {
        return licensePage;
    }

    public void setInlineMode(boolean inlineMode) {
        this.inlineMode = inlineMode;
    }
}
