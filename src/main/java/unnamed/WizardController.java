/*
 * Wizard host interface extended for pages, with settings, current page, state and progress
 * access. Its four default methods each forward their argument to handleEvent.
 */
package unnamed;

/**
 * Gives wizard pages access to the wizard that hosts them.
 */
public interface WizardController extends WizardHost {
    ValidityListener getSettings();

    BasePage getCurrentPage();

    default void sendEvent(EventInfo event) {
        handleEvent(event);
    }

    default void onTransition(Event event) {
        handleEvent(event);
    }

    default void dispatch(Event event) {
        handleEvent(event);
    }

    default void showPage(EventInfo event) {
        handleEvent(event);
    }

    WizardPageController getState();

    void setProgressState(ProgressState state);
}
