package unnamed;

import java.util.List;

/**
 * Decide next step, by returning next Step.
 * Next step could be one step or over multiple steps selected by a condition.
 */
public interface Transition {
    /**
     * May depend on the execution context. getSteps lists the steps this can return.
     */
    Step getNextStep(DataStore executionContext);

    /**
     * Returns list of all possible steps returned by transition.
     */
    List<Step> getSteps();
}
