package unnamed;

/**
 * Implemented by wizard pages; connects a page to its wizard controller.
 */
public interface WizardPage {
    /**
     * Pages that never use the wizard may leave this empty.
     */
    void setWizardController(WizardController wizardController);

    public boolean handleEvent(EventInfo event);
}
