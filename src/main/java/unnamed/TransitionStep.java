/*
 * Step that holds a transition, an event that defaults to NEXT, and a list of listeners.
 */
package unnamed;

import java.util.List;

public class TransitionStep extends Step {

    private List<TransitionListener> steps;

    private Event event = Event.NEXT;

    private Transition transition;

    /**
     * The no-argument form leaves the transition null.
     */
    public TransitionStep() {
    }

    public TransitionStep(Transition initialTransition) {
        transition = initialTransition;
    }

    public Transition getTransition() {
        return transition;
    }

    public Event getEvent() {
        return event;
    }

    public List<TransitionListener> getSteps() {
        return steps;
    }

}
