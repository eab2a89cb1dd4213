/*
 * Static factories for wizard steps.
 */
package unnamed;

public class WizardSteps {

    /**
     * Combines FLAG_RETAIN (2) and FLAG_SKIP_VALIDATION (4) into 6.
     */
    public static final int DEFAULT_FLAGS = OpenPageStep.FLAG_RETAIN | OpenPageStep.FLAG_SKIP_VALIDATION;

    public static Step returnStepOn(Event returnEvent) {
        return new ReturnStep(returnEvent);
    }

    public static Step returnStep() {
        return new ReturnStep();
    }

    public static <T extends BasePage> OpenPageStep<T> openPage(Class<T> controllerClass, int flags) {
        return new OpenPageStep<>(controllerClass, flags);
    }

    public static <T> ActionStep<T> actionStep(Action<T> action) {
        return new ActionStep<T>(action);
    }

}
