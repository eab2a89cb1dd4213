package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks step graph and provides hook to read values.
 */
abstract class StepGraphWalker {
    /**
     * Internal list containing pending steps, used for loop detection
     */
    private List<Step> pendingSteps = new ArrayList<Step>();

    /**
     * Internal set containing visited steps
     */
    private Set<Step> visitedSteps = new HashSet<Step>();

    /**
     * Internal set containing visited transitions
     */
    private Set<Transition> visitedTransitions = new HashSet<Transition>();

    /**
     * Flag that indicates that loop in step graph was found
     */
    private boolean loopDetected = false;

    /**
     * Root transition passed in constructor
     */
    private final Transition initialTransition;

    /**
     * Creates step graph walker starting at given transition
     *
     * @param initial Transition to start
     */
    public StepGraphWalker(Transition initial) {
        this.initialTransition = initial;
    }

    /**
     * Starts recursions from initial transition
     */
    void start() {
        // Depth-first walk from the initial transition that visits each transition and each step
        // at most once. onStep decides whether to recurse through visitEvents.
        visitTransition(null, initialTransition);
    }

    /**
     * pendingSteps is the current recursion path. Meeting a step already on it means a cycle, but
     * a step reached again by another path does not.
     */
    void visitStep(Step step) {
        if (pendingSteps.contains(step)) {
            loopDetected = true;
        }

        if (!visitedSteps.contains(step)) {
            visitedSteps.add(step);
            pendingSteps.add(step);
            onStep(step);
            pendingSteps.remove(step);
        }
    }

    void visitEvents(Step step) {
        final List<Event> handledEvents = new ArrayList<Event>(step.getRegisteredEvents());
        // Sorting makes the walk order independent of how the step stores its events. Event must
        // be Comparable.
        Collections.sort(handledEvents);
        for (Event event : handledEvents) {
            Transition transition = step.getTransition(event);
            visitTransition(event, transition);
        }
    }

    void visitTransition(Event event, Transition transition) {
        // Transitions are deduplicated separately from steps, so a transition shared by several
        // steps is walked once.
        if (!visitedTransitions.contains(transition)) {
            visitedTransitions.add(transition);

            onTransition(event, transition);

            List<Step> transitionToSteps = transition.getSteps();
            for (Step step : transitionToSteps) {
                visitStep(step);
            }
        }
    }

    abstract void onStep(Step step);

    /**
     * Hook called once per new transition, before its target steps. Does nothing by default.
     */
    protected void onTransition(Event event, Transition transition) {
    }

    public boolean hasLoop() {
        return loopDetected;
    }
}
