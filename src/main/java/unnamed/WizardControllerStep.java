/*
 * Base step that fetches the wizard controller stored under WIZARD_CONTROLLER_KEY and lets it
 * decide whether an event is allowed.
 */
package unnamed;

import unnamed.DataStore.DataKey;

public class WizardControllerStep extends Step {

    public static DataKey WIZARD_CONTROLLER_KEY = new DataKey("WizardController");

    protected WizardController2 getWizard(DataStore context) {
        // Reads the value through remove; the cast fails if the stored value is not a
        // WizardController2.
        return  (WizardController2)context.remove(WIZARD_CONTROLLER_KEY);
    }

    @Override
    public boolean isEventAllowed(DataStore context, EventInfo event) {
        return getWizard(context).handleEvent(event);
    }

}
