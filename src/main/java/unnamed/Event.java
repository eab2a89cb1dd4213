/*
 * A named wizard event with flags that steps read: whether the target is stored in history,
 * whether step state is saved, a forward flag, and the event it redirects to. NEXT, SKIP and BACK
 * are wired in the static block after construction. SKIP must be built there, after NEXT, because
 * it redirects to NEXT. No equals or hashCode is defined, so maps keyed by Event match by
 * instance, even though compareTo orders events by name.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Event is keyed by <b>name</b>
 *
 */
public class Event implements EventInfo, Comparable {
    public static Event PAGE_OPENED = new Event("page_opened");

    // Predefined events
    public static Event NEXT = new Event("next", true);
    public static Event SKIP;
    public static Event BACK;
    /**
     * Sent when a wizard is left before its end (EXIT) or completed (FINISH).
     */
    public static final Event EXIT = new Event("exit");
    public static final Event FINISH = new Event("finish");

    private boolean forwardEvent = false;

    private boolean storeTargetInHistory = false;
    private boolean saveStepState = false;

    static {
        // NEXT redirects to itself, saves step state, and is marked as forward.
        NEXT.setRedirectEvent(NEXT).setSaveStepState(true).setForwardEvent(true);

        // SKIP is stored in history and forward and redirects to NEXT, but unlike NEXT it leaves
        // saveStepState false.
        SKIP = new Event("skip", true).setRedirectEvent(NEXT).setForwardEvent(true);
        BACK = new Event("back");
        BACK.setRedirectEvent(BACK);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // The argument is cast to Event, so comparing with any other type, such as a
        // ParameterizedEvent, throws ClassCastException.
        return compareByName((Event)another);
    }

    private final String name;
    /**
     * Redirect event to another one.
     */
    private Event redirectEvent;

    /**
     * redirectToEvent may be null. The forward and save-state flags always start false and are set
     * only through the chained setters.
     */
    public Event(String name, boolean storeTargetInHistory, Event redirectToEvent)
    {
        this.name = name;
        this.redirectEvent = redirectToEvent;
        this.storeTargetInHistory = storeTargetInHistory;
    }

    public Event(String name) {
        this(name, false, null);
    }

    /**
     * Create event with given name.
     *
     * @param name Name of event
     */
    public Event(String name, boolean storedInHistory) {
        this(name, storedInHistory, null);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isStoredInHistory() {
        return storeTargetInHistory;
    }

    public Event getRedirectEvent()
    {
        return redirectEvent;
    }

    public boolean isForwardEvent() {
        return forwardEvent;
    }

    public Event setForwardEvent(boolean forwardEvent) {
        this.forwardEvent = forwardEvent;
        return this;
    }

    public Event setRedirectEvent(Event redirectTo)
    {
        redirectEvent = redirectTo;
        return this;
    }
    
    @Override
    public String toString() {
        return "Event[" + name + "]";
    }

    public int compareByName(@NonNull Event another) {
        // Uses natural String order, so "back" sorts before "next" because 'b' comes before 'n'.
        return name.compareTo(another.name);
    }

    @Override
    public boolean isSaveStepState() {
        return saveStepState;
    }

    public Event setSaveStepState(boolean saveStepState) {
        this.saveStepState = saveStepState;
        return this;
    }
}
