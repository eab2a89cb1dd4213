/*
 * Callback contract for observers of step changes, sent events and transitions.
 */
package unnamed;

public interface TransitionListener {
    void onStepChanged(Step step);

    void onEventSent(EventInfo evt);

    void onTransition(Event actualEvent);
}
