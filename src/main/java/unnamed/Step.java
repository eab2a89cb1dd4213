package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents part of the process with passing Events
 */
public class Step {
    private Condition2 exitCondition;
    private Condition2 enterCondition;
    private int progressWeight = 0;

    /**
     * Events are matched by instance, since Event does not override equals or hashCode. Two events
     * with the same name are separate keys.
     */
    private Map<Event, Transition> transitions = new HashMap<Event, Transition>();

    /**
     * A ParameterizedEvent finds the transition registered for the Event it wraps. Returns null
     * when none is registered.
     */
    public Transition getTransition(EventInfo event) {
        return transitions.get(resolveEvent(event));
    }

    /**
     * Any EventInfo that is neither a ParameterizedEvent nor an Event throws ClassCastException
     * here.
     */
    protected Event resolveEvent(EventInfo event) {
        Event realEvent;
        if (event instanceof ParameterizedEvent) {
            realEvent = ((ParameterizedEvent)event).getEvent();
        } else {
            realEvent = (Event)event;
        }

        return realEvent;
    }

    /**
     * This is the live key set of the map, so removing from it also removes that transition.
     */
    public final Set<Event> getRegisteredEvents() {
        return transitions.keySet();
    }

    /**
     * Setters return this so a step can be configured in one chained expression. A null condition
     * always passes.
     */
    public Step setExitCondition(Condition2 condition) {
        this.exitCondition = condition;
        return this;
    }

    public Step setEnterCondition(Condition2 condition2) {
        this.enterCondition = condition2;
        return this;
    }

    /**
     * Set transition for specific event, a null transition removes it.
     */
    public final void setTransition(Event event, Transition transition) {
        if (transition == null) {
            transitions.remove(event);
        } else {
            transitions.put(event, transition);
        }
    }

    /**
     * Check if {@link #enterCondition} for this step is met
     *
     * @param executionContext
     * @return True if there is no condition or condition is met
     */
    public final boolean passesEnterCondition(DataStore executionContext) {
        boolean result = true;
        if (enterCondition != null) {
            result = enterCondition.evaluate(executionContext);
        }

        return result;
    }

    /**
     * Check if {@link #exitCondition} for this step is met
     *
     * @param executionContext
     * @return True if there is no condition or condition is met
     */
    public final boolean passesExitCondition(DataStore executionContext) {
        boolean result = true;
        if (exitCondition != null) {
            result = exitCondition.evaluate(executionContext);
        }

        return result;
    }

    /**
     * Returns the progress weight of this step.
     */
    public int getProgressWeight() {
        return progressWeight;
    }

    public Step setProgressWeight(int progressWeight) {
        this.progressWeight = progressWeight;
        return this;
    }

    /**
     * Called when the step is entered, you can use this to handle event passed to entered step.
     *
     * @param context Process context
     * @param firedByEvent the event which fired the step transition
     * @param storedState step stored state, can be null
     */
    public void onEventEntered(final DataStore context, final EventInfo firedByEvent, byte[] storedState) {

    }

    public void restoreState(DataStore context, byte[] storedState) {
        // empty by default, subclasses may override
    }


    /**
     * The default saves nothing and restoreState ignores its input, so a step keeps no state
     * unless both are overridden.
     */
    public byte[] saveState(DataStore dataStore) {
        return null;

    }

    /**
     * If true, step is allowed to entered by event from this step.
     * <p/>
     * Override to limit which events can execute this step.
     *
     * @param sourceEvent Event which redirects to this step.
     */
    public boolean isEventAllowed(DataStore context, EventInfo sourceEvent) {
        return true;
    }

    @Override
    public String toString() {
        // The trailing newline is part of the result.
        return getClass().getSimpleName() + "\n";
    }

    /**
     * Gives Object's class-and-hash form, bypassing the override above.
     */
    public String toStringDefault() {
        return super.toString();
    }
}
