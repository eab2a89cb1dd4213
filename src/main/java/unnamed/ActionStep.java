/*
 * Wizard step that runs its action when entered through a NEXT event and then advances the wizard.
 */
package unnamed;

public class ActionStep<T> extends Step {

    private Action<T> action;

    public ActionStep(Action<T> action) {
        this.action = action;
    }

    @Override
    public void onEventEntered(DataStore context, EventInfo firedByEvent, byte[] storedState) {
        // The action runs only for NEXT itself or for an event that redirects to NEXT; a null or
        // other event skips it, but the wizard still advances.
        if (firedByEvent != null && (firedByEvent == Event.NEXT || firedByEvent.getRedirectEvent() == Event.NEXT)) {
            action.execute(context);
        }
        context.getWizard().advance();
    }

    @Override
    public String toStringDefault() {
        return "action " + action.getClass().getSimpleName();
    }

}
