/*
 * Shared view of the name, flags and redirect target for both plain and parameterized events.
 */
package unnamed;

public interface EventInfo {
    boolean isSaveStepState();

    Event getRedirectEvent();

    boolean isStoredInHistory();

    String getName();
}
