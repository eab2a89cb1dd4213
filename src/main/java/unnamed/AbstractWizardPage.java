/*
 * Base for wizard pages that keeps the controller passed to setWizardController and sends page
 * events to it. Every helper that talks to the controller checks it for null first, so calls made
 * before a controller is set are dropped instead of failing.
 */
package unnamed;

public abstract class AbstractWizardPage extends BasePage implements WizardPage {

    protected WizardController wizardController;

    @Override
    public boolean handleEvent(EventInfo event) {
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    protected WizardController getWizardController() {
        return wizardController;
    }

    protected void sendEvent(EventInfo event) {
        if (wizardController != null) {
            wizardController.handleEvent(event);
        }
    }

    protected void transitionTo(EventInfo event) {
        sendEvent(event);
    }

    protected void onSessionEnded() {
        goNext();
    }

    protected void goNext() {
        // With no controller, goNext falls back to goBack instead of sending NEXT; onSessionEnded
        // and proceed both end up here.
        if (wizardController != null) {
            sendEvent(Event.NEXT);
        } else {
            goBack();
        }
    }

    protected void proceed() {
        goNext();
    }

    protected void setProgressState(ProgressState state) {
        if (wizardController != null) {
            wizardController.setProgressState(state);
        }
    }

    protected boolean hasWizardController() {
        return wizardController != null;
    }
}
