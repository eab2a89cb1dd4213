package unnamed;

/**
 * Base interface for customization settings.
 */
public interface CustomizationSettings {
    void setLanguage(String language);
    /**
     * Called by CustomizationController whenever its active state may have changed.
     */
    void setEnabled(boolean enabled);
}
