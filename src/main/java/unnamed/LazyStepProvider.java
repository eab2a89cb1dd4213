/*
 * Builds the step list on the first getSteps call through the subclass's buildSteps. Every later
 * call returns that same cached list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

abstract class LazyStepProvider implements Transition {
    private List<Step> steps;

    @Override
    public List<Step> getSteps() {
        if (steps == null) {
            steps = new ArrayList<Step>();
            buildSteps(steps);
        }

        return steps;
    }

    protected abstract void buildSteps(List<Step> result);
}
