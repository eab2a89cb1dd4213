/*
 * Wraps an Event with a parameter value and a name of its own. It delegates the redirect, history
 * and state-saving flags to the wrapped event, so only the name and parameter differ.
 * Step.resolveEvent unwraps it back to the underlying Event when looking up transitions.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Event fired with custom parameter
 */
public class ParameterizedEvent<T> implements EventInfo {

    final Event event;

    /**
     * This name may differ from the wrapped event's name; the two-argument constructor copies the
     * event's name.
     */
    private String name;
    final T parameter;

    public ParameterizedEvent(@NonNull Event event, String name, T parameter) {
        this.event = event;
        this.parameter = parameter;
        this.name = name;
    }

    public ParameterizedEvent(Event event, T parameter) {
        // The event must be non-null here because its name is read before delegation.
        this(event, event.getName(), parameter);
    }

    public Event getEvent() {
        return event;
    }

    public T getParameter() {
        return parameter;
    }

    @Override
    public Event getRedirectEvent() {
        return event.getRedirectEvent();
    }

    @Override
    public boolean isStoredInHistory() {
        return event.isStoredInHistory();
    }

    @Override
    public boolean isSaveStepState() {
        return event.isSaveStepState();
    }

    @Override
    public String getName() {
        return name;
    }
}
