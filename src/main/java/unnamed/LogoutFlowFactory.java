package unnamed;

import java.util.Map;

/**
 * Builds the logout wizard: logout page, then progress page, then either the finish page or a
 * return.
 */
public class LogoutFlowFactory implements TransitionFactory {
    @Override
    public Transition createTransition(Map<DataStore.DataKey, Object> predefinedParams) {
        // Steps run in the order they are added to the builder.
        StepTreeBuilder builder = new StepTreeBuilder();

        // goes to logout screen where the ECP request takes place
        builder.addStep(WizardSteps.openPage(LogoutPage.class, 0)).
            transitionFrom(StepTreeBuilder.EventSource.FROM_CURRENT).mark();

        // shows wait screen until the ECP request chain finishes
        builder.addStep(WizardSteps.openPage(PortalWizardProgressPage.class, 0).
            setInitialState(PortalWizardProgressPage.createParams(PortalWizardProgressPage.PortalMode.LOGGING_OUT))).
            transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS).
            transitionFrom(StepTreeBuilder.EventSource.FROM_CURRENT).
            transitionWith(StepTreeBuilder.EventSource.FROM_CURRENT, PortalWizardProgressPage.activationRetryEvent);

        // modal gets out with successful logout...
        builder.addStepDefault(WizardSteps.openPage(FinishPage.class, 0).
            setInitialState(FinishPage.createState(FinishPage.FinishMode.LOGOUT_FINISHED)).withFlags(0));

        // ... or on back navigation
        builder.addStepDefault(WizardSteps.returnStep());

        // The transition starts at the first step added, the logout page.
        return Transitions.stepTransition(builder.getFirstStep());
    }
}
