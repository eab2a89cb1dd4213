/*
 * Builds the step flow for activating one item: an optional page for the item, then an action step
 * that dispatches the item's code on the command bus, then, for an item not yet complete, a
 * progress page with side pages for registration attributes and license choice. createTransition
 * adds the steps to a StepFlow in that order and returns a transition to its first step.
 * chosenItemStep nests a fresh ActivationWizard for an item picked on a page, and createCallback
 * supplies the action step's work. The configuration and item given to the constructor are read on
 * each build and never changed here.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Map;

public class ActivationWizard implements TransitionFactory {
    private ActivationItem activationItem;
    private WizardConfiguration configuration;

    public ActivationWizard(WizardConfiguration configuration, ActivationItem activationItem) {
        this.configuration = configuration;
        this.activationItem = activationItem;
    }

    /**
     * The map argument is never read, which is why chosenItemStep can pass null for it.
     */
    @Override
    public Transition createTransition(Map<DataStore.DataKey, Object> map) {
        StepFlow wizardBuilder = new StepFlow();
        // Registered first, so every BACK or CANCEL rule below that names this reference resolves
        // to a step that returns with Event.BACK.
        wizardBuilder.putStep("PREVIOUS_BACK_STEP_REFERENCE", WizardSteps.returnStepOn(Event.BACK));
        // Without a page the flow starts directly at the action step.
        if (this.activationItem.hasPage()) {
            wizardBuilder.setNextStep(WizardSteps.openPage(this.activationItem.getPageClass(), 0).withArgs(ActivationBasePage.forSource(this.configuration.getPurchaseSource())));
            // A page of options (an item without a command) opens the flow of the item chosen on
            // it; "I have a license already" and "show activation options" open the options list.
            Step pageStep = wizardBuilder.getCurrentStep();
            if (this.activationItem.getCode() == null) {
                wizardBuilder.addStepRule(Event.NEXT, chosenItemStep(pageStep));
            } else {
                wizardBuilder.addReferenceRule(Event.NEXT, "NEXT_STEP_REFERENCE");
            }
            wizardBuilder.addStepRule(ActivityBase2.ActivityButtonA, chosenItemStep(pageStep)).addStepRule(ActivityBase2.ActivityButtonB, chosenItemStep(pageStep));
            // On startup for a startup-only item, BACK and SKIP on the page both return as
            // Event.NEXT, so leaving the page is reported as NEXT rather than BACK.
            if (isStartupActivation()) {
                wizardBuilder.addStepRule(Event.BACK, WizardSteps.returnStepOn(Event.NEXT)).addStepRule(Event.SKIP, WizardSteps.returnStepOn(Event.NEXT));
            } else {
                wizardBuilder.addReferenceRule(Event.BACK, "PREVIOUS_BACK_STEP_REFERENCE");
            }
            wizardBuilder.markPreviousBackStep();
        }
        // The action step runs the Action from createCallback, which dispatches the item's code.
        wizardBuilder.setNextStep(WizardSteps.actionStep(createCallback()));
        // A complete item ends after the action, and NEXT returns with Event.BACK; any other item
        // goes on to the progress page.
        if (this.activationItem.isComplete()) {
            wizardBuilder.addStepRule(Event.NEXT, WizardSteps.returnStepOn(Event.BACK));
        } else {
            wizardBuilder.addReferenceRule(Event.NEXT, "NEXT_STEP_REFERENCE");
            // The progress page starts from ProgressPage.argsFor(item) and returns once opened;
            // the two feature-flag events lead by name to the register_attributes and
            // choose_license steps added below.
            wizardBuilder.addStep("progress", WizardSteps.openPage(ProgressPage.class, 0).setInitialState(ProgressPage.argsFor(this.activationItem))).addStepRule(Event.PAGE_OPENED, WizardSteps.returnStep()).addReferenceRule(Event.BACK, "PREVIOUS_BACK_STEP_REFERENCE").addReferenceRule(FeatureFlags.OPEN_REGISTRATION_ATTRIBUTES, "register_attributes").addReferenceRule(FeatureFlags.OPEN_LICENSE_TYPE_ATTRIBUTES, "choose_license");
            // An item that needs a license lets CANCEL on progress go to the back reference; any
            // other item returns on NEXT instead.
            if (this.activationItem.requiresLicense()) {
                wizardBuilder.addReferenceRule(ProgressPage.CANCEL, "PREVIOUS_BACK_STEP_REFERENCE");
            } else {
                wizardBuilder.addStepRule(Event.NEXT, WizardSteps.returnStep());
            }
            wizardBuilder.addStep("register_attributes", WizardSteps.openPage(this.configuration.getRegisterPage(), 0)).addReferenceRule(Event.BACK, "PREVIOUS_BACK_STEP_REFERENCE").addReferenceRule(Event.NEXT, "progress");
            // choose_license is added only when the configuration names a license page; like
            // register_attributes, it goes back to progress on NEXT.
            if (this.configuration.getLicensePage() != null) {
                wizardBuilder.addStep("choose_license", WizardSteps.openPage(this.configuration.getLicensePage(), 0)).addReferenceRule(Event.BACK, "PREVIOUS_BACK_STEP_REFERENCE").addReferenceRule(Event.NEXT, "progress");
            }
        }
        return Transitions.stepTransition(wizardBuilder.getFirstStep());
    }

    /**
     * Opens, as a flow of its own, the item a page chose (the parameter of its event), else the
     * activation options list; BACK from that flow comes back to the page.
     */
    private Step chosenItemStep(Step pageStep) {
        // getTransition returns null until onEventEntered has run; each entry replaces chosenFlow
        // with a newly built flow for the item chosen that time.
        TransitionStep step = new TransitionStep() {
            private Transition chosenFlow;

            @Override
            public void onEventEntered(DataStore context, EventInfo firedByEvent, byte[] storedState) {
                // A parameterized event must carry an ActivationItem, or the cast throws
                // ClassCastException.
                ActivationItem chosen = firedByEvent instanceof ParameterizedEvent ? (ActivationItem) ((ParameterizedEvent) firedByEvent).getParameter()
                        : AppContext.lookup(ActivationItemRepository.class).getInitialItem();
                // The nested wizard reuses this configuration, so the purchase source and the
                // register and license pages carry over to it.
                chosenFlow = new ActivationWizard(configuration, chosen).createTransition(null);
            }

            @Override
            public Transition getTransition() {
                return chosenFlow;
            }
        };
        step.setTransition(Event.BACK, Transitions.stepTransition(pageStep));
        // NEXT from the nested flow takes the default transition instead of returning to the page.
        step.setTransition(Event.NEXT, Transitions.defaultTransition());
        return step;
    }

    /**
     * True only when the purchase source is STARTUP and the item is startup-only; either one alone
     * keeps the normal BACK rule.
     */
    private boolean isStartupActivation() {
        return this.configuration.getPurchaseSource() == PurchaseSource.STARTUP && this.activationItem.isStartupOnly();
    }

    @NonNull
    private Action createCallback() {
        return new Action() {
            @Override
            public Object execute(DataStore dataStore) {
                // Stays null when the last event has no parameter, and the Command is then built
                // with null.
                Object obj = null;
                if (dataStore.getWizard().getLastEvent() instanceof ParameterizedEvent) {
                    obj = ((ParameterizedEvent) dataStore.getWizard().getLastEvent()).getParameter();
                }
                // An event code gets a frontend activation request; any other code goes as a
                // command to the item's module, with the page's argument.
                if (ActivationWizard.this.activationItem.getCode() instanceof EventKey) {
                    CommandBus.dispatch((EventKey) ActivationWizard.this.activationItem.getCode(), new ActivationRequest(ActivationRequest.ActivationType.FRONTEND_ACTIVATION));
                } else {
                    CommandBus.dispatch(new Command(ActivationWizard.this.activationItem.getCode(), obj, ActivationWizard.this.activationItem.getExtra()));
                }
                // Nothing is handed back to the step flow.
                return null;
            }
        };
    }
}
