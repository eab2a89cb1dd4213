/*
 * Makes the transitions that open a given page step, first pointing a chosen set of that step's
 * events at the default transition. If no event set is given, NEXT, BACK and SKIP are used.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventTransitionFactory implements TransitionFactory {
    private Set<Event> wrappedEvents = new HashSet<Event>();
    private OpenPageStep<?> step;

    public EventTransitionFactory(OpenPageStep<?> step,
                                    Collection<Event> wrappedEvents) {
        // A null collection selects the three default events, whereas an empty collection leaves
        // the set empty, so no event is rewired.
        if (wrappedEvents == null) {
            this.wrappedEvents.add(Event.NEXT);
            this.wrappedEvents.add(Event.BACK);
            this.wrappedEvents.add(Event.SKIP);
        } else {
            this.wrappedEvents.addAll(wrappedEvents);
        }

        this.step = step;
    }

    public EventTransitionFactory(
            Class<? extends BasePage> cls,
            Collection<Event> wrappedEvents) {
        // Wraps the page class in an open-page step, passing 0 as openPage's second argument.
        this(WizardSteps.openPage(cls, 0), wrappedEvents);
    }

    /**
     * The params map is ignored. Every call rewires the same step instance and then returns a
     * transition to it.
     */
    @Override
    public Transition createTransition(Map<DataStore.DataKey, Object> params) {
        for (Event event : wrappedEvents) {
            step.setTransition(event, Transitions.defaultTransition());
        }

        return Transitions.stepTransition(step);
    }
}
