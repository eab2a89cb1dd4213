package unnamed;

public class Transitions {

    /**
     * Create transition with given step.
     *
     * @param step Step
     */
    public static Transition stepTransition(Step step) {
        if (step == null) {
            // A null step is only logged. The returned transition still yields null as its next
            // step.
            Logger.log(LogZones.FLAG_ERROR, Transitions.class, "${632}");
        }
        return new SingleStepProvider(step);
    }

    /**
     * Create transition to the return step.
     */
    public static Transition defaultTransition() {
        // Each call creates a new provider around whatever WizardSteps.returnStep() returns.
        return new SingleStepProvider(WizardSteps.returnStep());
    }

    /**
     * Create transition to return step on given event.
     */
    public static Transition eventTransition(Event returnEvent) {
        return new SingleStepProvider(WizardSteps.returnStepOn(returnEvent));
    }

    /**
     * Create back transition from the given step.
     *
     * @param backFromStep
     */
    public static Transition backTransition(Step backFromStep) {
        return new WizardInterpreter.BackTransition(backFromStep);
    }
}
