package unnamed;

/**
 * What the wizard's step indicator shows for the open page (AbstractWizardPage.setProgressState).
 */
public enum ProgressState {
    /**
     * The page is loading its content, such as an offer or the premium features, and no step
     * progress is shown.
     */
    ProgressLoading
}
