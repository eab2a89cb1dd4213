/*
 * Step that marks a return in the flow and may hold an event; the state machine does not report it
 * to the wizard as a step change.
 */
package unnamed;

public class ReturnStep extends Step {

    private Event returnEvent;

    public ReturnStep() {
    }

    public ReturnStep(Event returnEvent) {
        this.returnEvent = returnEvent;
    }

    public Event getReturnEvent() {
        return returnEvent;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append("[");
        // The no-argument form leaves the event null, which prints as empty brackets, for example
        // ReturnStep[].
        if (returnEvent != null) {
            sb.append(returnEvent.getName());
        }
        sb.append("]\n");
        return sb.toString();
    }

    @Override
    public String toStringDefault() {
        return toString();
    }

}
