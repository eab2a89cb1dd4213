package unnamed;

/**
 * Gives wizard pages access to the wizard that hosts them.
 */
public interface WizardController extends WizardHost {
    /**
     * Extends WizardHost, so pages also reach handleEvent, getDataStore and onShow.
     */
    ValidityListener getSettings();

    BasePage getCurrentPage();

    WizardPageController getState();
}
