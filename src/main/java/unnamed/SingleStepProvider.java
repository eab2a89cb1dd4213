/*
 * A Transition that returns the step given at construction, ignoring the data store. Its step list
 * holds exactly that one step, and it is still added when the step is null.
 */
package unnamed;

import java.util.List;

/**
 * Transition which returns single step each time.
 */
class SingleStepProvider extends LazyStepProvider {
    private Step nextStep;

    public SingleStepProvider(Step nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public Step getNextStep(DataStore data) {
        return nextStep;
    }

    @Override
    protected void buildSteps(List<Step> result) {
        result.add(nextStep);
    }
}
