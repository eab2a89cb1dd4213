/*
 * Runs a wizard as a stack of WizardStateMachine objects. The root is built from the initial
 * transition and parameters. Each TransitionStep the current machine reaches pushes a child, which
 * runs until a ReturnStep pops it and posts the return event to its parent. Events enter through
 * postEvent and are handled one at a time by processEvents. A flag keeps nested posts from
 * recursing, so they wait in a single slot for the running loop. Listeners hear of each push and
 * each return, and the whole stack can be written to and read back from a binary store.
 */
package unnamed;

import unnamed.DataStore.DataKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizardInterpreter implements WizardHost, BinarySerializable {
    private Transition initialTransition;
    private WizardStateMachine currentImp;
    /**
     * One-slot queue: a second post before the first is taken logs an error and replaces the
     * first.
     */
    private EventInfo pendingEvent;
    private List<TransitionListener> listeners = new ArrayList<>();
    private Event startEvent = Event.NEXT;
    private Map<DataKey, Object> parameters = new HashMap<>();
    /**
     * The root is at index 0, and currentImp mirrors the last element, or is null once the root
     * has returned.
     */
    private List<WizardStateMachine> interpreterStack = new ArrayList<>();

    /**
     * True while events are processed or the root is being pushed; during that time postEvent only
     * queues.
     */
    private boolean processing = false;
    /**
     * Defaults to the object's identity string until setDebugTag is called; pushInterpreter
     * appends the stack depth.
     */
    private String debugTag = toString();

    public void setInitialTransition(Transition initialTransition) {
        this.initialTransition = initialTransition;
    }

    public void addListener(TransitionListener wizardListener) {
        listeners.add(wizardListener);
    }

    @Override
    public DataStore getDataStore(){
        return getCurrentInterpreter();
    }

    public void putParameter(DataKey key, Object value) {
        parameters.put(key, value);
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    public void start() {
        startWizard();
    }

    /**
     * Expects a running flow; with no current machine this call throws.
     */
    public void completeCurrent() {
        getCurrentInterpreter().resumeStep();
    }

    private void pushInterpreter(WizardStateMachine imp, List<TransitionListener> listeners) {
        interpreterStack.add(imp);
        // Example: with tag T, the second machine on the stack is tagged T:2.
        imp.setDebugTag(debugTag + ":" + Integer.toString(interpreterStack.size()));
        currentImp = imp;
        notifyStart(imp.getInitialEvent(), listeners);
        // When advance reports true, processStepEvent acts on the step the machine now holds,
        // using the initial event. That step may at once return or push a deeper machine.
        if (imp.advance()) {
            processStepEvent(imp.getInitialEvent());
        }
    }

    private void notifyStart(Event initialEvent, List<TransitionListener> wizardListeners) {
        if (wizardListeners != null) {
            for (TransitionListener wizardListener : wizardListeners) {
                wizardListener.onTransition(initialEvent);
            }
        }
    }

    protected void notifyStepChanged(Step wizardStep) {
        if (listeners != null) {
            for (TransitionListener wizardListener : listeners) {
                wizardListener.onStepChanged(wizardStep);
            }
        }
    }

    private void notifyReturn(EventInfo returnEvent, List<TransitionListener> wizardListeners) {
        if (wizardListeners != null) {
            for (TransitionListener wizardListener : wizardListeners) {
                wizardListener.onEventSent(returnEvent);
            }
        }
    }

    public void postEvent(EventInfo event) {
        if (pendingEvent != null) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${638}"});
        }
        pendingEvent = event;
        // A post made while the loop runs, such as a child's return, is picked up by the loop's
        // next iteration.
        if (!processing) {
            processEvents();
        }
    }

    protected void startWizard() {
        if (interpreterStack.size() == 0) {
            // Events posted while the root starts are held and drained right after.
            processing = true;
            WizardStateMachine firstImp = new WizardStateMachine(this, parameters, startEvent, initialTransition);
            pushInterpreter(firstImp, listeners);
            processing = false;
            if (pendingEvent != null) {
                processEvents();
            }
        }
    }

    private void processEvents() {
        processing = true;
        do {
            EventInfo event = pendingEvent;
            pendingEvent = null;
            // Once the root has returned there is no machine, and further events are dropped. A
            // true result means the machine reached a step that processStepEvent must act on.
            if (getCurrentInterpreter() != null && getCurrentInterpreter().handleEvent(event)) {
                processStepEvent(event);
            }
        } while (pendingEvent != null);
        processing = false;
    }

    @Override
    public void handleEvent(EventInfo event) {
        postEvent(event);
    }

    @Override
    public void onShow() {
        // Re-sends the redirect event of the last event the current machine handled.
        postEvent(getCurrentInterpreter().getLastEvent().getRedirectEvent());
    }

    /**
     * predpoklad je ze imp.advance() uz bol volany a imp ma na forte
     * smerujuci event. ak step na forte je ReturnStep alebo TransitionStep
     * vsetky ostatne typy stepov reprezentuju stav cakania.
     */
    private void processStepEvent(EventInfo firedBy) {
        Step currentStep = getCurrentInterpreter().getCurrentStep();
        if ((currentStep instanceof ReturnStep)) {
            ReturnStep finalStep = (ReturnStep) currentStep;
            EventInfo returnEvent = finalStep.getReturnEvent();
            if (returnEvent == null) {
                returnEvent = firedBy;
            }
            // A return step with no event of its own passes on the event that reached it. For
            // example, NEXT into such a step ends this machine with NEXT.
            popInterpreter(returnEvent);
        } else if (currentStep instanceof TransitionStep) {
            invokeChildWizard();
        }
    }

    /**
     * vycita argumenty wizard voania z aktualne wykonavaneho kroku, vytvori
     * ako krok korenovy stav nove vnoreneho inteprteru. a jeho stav ulozi na
     * topu stacku interpreterov.
     */
    private void invokeChildWizard() {
        WizardStateMachine parentWizard = getCurrentInterpreter();
        TransitionStep step = (TransitionStep) parentWizard.getCurrentStep();
        // The child's listeners are the ones the invoking step supplies, not the interpreter's
        // own.
        WizardStateMachine childWizard = new WizardStateMachine(parentWizard, step.getEvent(), step.getTransition());
        pushInterpreter(childWizard, step.getSteps());
    }

    private void popInterpreter(EventInfo returnEvent) {
        int length = interpreterStack.size() - 1;
        // After the top is removed, the parent still stands on the TransitionStep that invoked the
        // child. That step's listeners hear the return, and the event is posted to the parent so
        // it can move on. When the root is removed, currentImp becomes null and the interpreter's
        // own listeners are told.
        interpreterStack.remove(length);
        if (interpreterStack.size() > 0) {
            currentImp = interpreterStack.get(interpreterStack.size() - 1);

            WizardStateMachine parentWizard = getCurrentInterpreter();
            TransitionStep innerWizardInvokationStep = (TransitionStep) parentWizard.getCurrentStep();
            notifyReturn(returnEvent, innerWizardInvokationStep.getSteps());
            postEvent(returnEvent);
        } else {
            currentImp = null;
            notifyReturn(returnEvent, listeners);
        }
    }

    /**
     * Vrati topovy prvok zo stacku imterpreterov.
     */
    protected WizardStateMachine getCurrentInterpreter() {
        return currentImp;
    }

    @Override
    public EventInfo getPendingEvent() {
        // Returns the current machine's last handled event, not the queued pendingEvent.
        return getCurrentInterpreter().getLastEvent();
    }

    public int getCurrentWeight() {
        return getCurrentInterpreter().getTotalWeight();
    }

    public int getTotalWeight() {
        return getCurrentInterpreter().getProgress();
    }

    @Override
    public void readFrom(DataReader reader) {
        // Field 0 holds the depth, and fields 1 to n hold the machines from the root up, matching
        // writeTo. The root is rebuilt from the current initial transition and parameters. Each
        // child is rebuilt from its parent's current TransitionStep, so the parent must have been
        // read in a state standing on that step. No listeners are notified.
        int length = reader.readInt(0);
        for (int i = 0; i < length; i++) {
            WizardStateMachine imp;
            if (interpreterStack.size() > 0) {
                // @subinterpret push prvok ziskame hodnoty volania smerujuce k pushnutiu subinterpretera
                // @subinterpret reader by mal byt interpreterom v stave ked aktualny krok na forte je SubinterpreterStep
                WizardStateMachine parent = interpreterStack.get(interpreterStack.size() - 1);
                TransitionStep parentInvokerStep = (TransitionStep) parent.getCurrentStep();
                imp = new WizardStateMachine(parent, parentInvokerStep.getEvent(), parentInvokerStep.getTransition());
            } else {
                imp = new WizardStateMachine(this, parameters, startEvent, initialTransition);
            }
            reader.readInto(i + 1, imp);
            interpreterStack.add(imp);
            currentImp = imp;
        }
    }

    @Override
    public void writeTo(DataWriter writer) {
        writer.write(0, interpreterStack.size());
        for (int i = 0; i < interpreterStack.size(); i++) {
            writer.write(i + 1, interpreterStack.get(i));
        }
    }

    public static class BackTransition implements Transition {
        private Step backStep;

        public BackTransition(Step backFromStep) {
            backStep = backFromStep;
        }

        @Override
        public Step getNextStep(DataStore context) {
            // The context must be a WizardStateMachine. When it has no return step for the stored
            // step, a plain return step is used, so going back ends the current machine.
            Step result = ((WizardStateMachine) context).getReturnStep(backStep);
            if (result == null) {
                result = WizardSteps.returnStep();
            }
            return result;
        }

        @Override
        public List<Step> getSteps() {
            return Collections.emptyList();
        }
    }
}
