package unnamed;

/**
 * Controller of a wizard page; it is attached to a wizard controller and listens to its page model.
 */
public abstract class WizardPageController extends ListenableController {

    private WizardController wizardController;

    /**
     * Returns the page model of this controller
     */
    public abstract BaseContentFragment createPageModel();

    /**
     * Return page fragment that needs to be shown when this controller represents current step
     */
    @Override
    public BaseController getFragment() {
        return createPageModel();
    }

    public void attach(WizardController wizardController) {
        // attach also makes this controller the click listener of the page model.
        this.wizardController = wizardController;
        createPageModel().setClickListener(this);
    }

    public void attachSilently(WizardController wizardController) {
        // Only stores the controller and sets no click listener.
        this.wizardController = wizardController;
    }

}
