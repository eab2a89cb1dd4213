/*
 * Builds a graph of wizard steps by wiring each step's event transitions through named references
 * instead of direct step objects. Steps are kept in one map under caller keys and under the moving
 * keys CURRENT, PREVIOUS, FIRST, NEXT and PREVIOUS_BACK. A rule naming a reference that is not yet
 * in the map waits in a list and is retried each time setNextStep or putStep changes the map. Once
 * both ends of a rule hold steps, the rule calls setTransition on the source step and is dropped.
 * Calls must therefore come in build order: a rule aimed at the next step is added before that
 * step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StepFlow {

    /**
     * Rules with at least one unbound end. An end stays bound once bound, so a source captured as
     * the current step keeps that step even after CURRENT moves on.
     */
    private List<StepTransition> rules = new ArrayList<StepTransition>();
    private Map<String, Step> stepsByReference = new HashMap<String, Step>();

    public StepFlow() {
        // add return step by default
        putReference("PREVIOUS_BACK_STEP_REFERENCE", WizardSteps.returnStep());
    }

    /**
     * Registers a step under the given key and resolves pending rules.
     */
    public void putStep(String key, Step step) {
        stepsByReference.put(key, step);
        resolvePendingRules();
    }

    /**
     * Registers a step under the given reference and makes it the next step.
     */
    public StepFlow addStep(String stepReference, Step step) {
        putReference(stepReference, step);
        setNextStep(step);
        return this;
    }

    /**
     * Set next step.
     */
    public StepFlow setNextStep(Step step) {
        // NEXT is present only during this first pass, so only rules already waiting on the next
        // step bind to it. Removing it afterwards keeps later rules from aiming at a step that is
        // no longer ahead. Example: addStep("A", a), then addReferenceRule(Event.NEXT,
        // "NEXT_STEP_REFERENCE"), then addStep("B", b). The source binds to a at once and the rule
        // waits; here a's NEXT transition is wired to b.
        putReference("NEXT_STEP_REFERENCE", step);
        resolvePendingRules();
        stepsByReference.remove("NEXT_STEP_REFERENCE");
        // On the first call there is no current step, so PREVIOUS maps to null and rules on it
        // keep waiting.
        putReference("PREVIOUS_STEP_REFERENCE", getCurrentStep());
        putReference("CURRENT_STEP_REFERENCE", step);
        // FIRST is written only once, so the first step passed here stays first.
        if (!stepsByReference.containsKey("FIRST_STEP_REFERENCE")) {
            putReference("FIRST_STEP_REFERENCE", step);
        }
        // The second pass binds rules that were waiting on CURRENT, PREVIOUS or FIRST.
        resolvePendingRules();
        return this;
    }

    /**
     * Get first step added to flow.
     */
    public Step getFirstStep() {
        return stepsByReference.get("FIRST_STEP_REFERENCE");
    }

    public Step getCurrentStep() {
        return stepsByReference.get("CURRENT_STEP_REFERENCE");
    }

    /**
     * Mark current step as 'back step'.
     */
    public StepFlow markPreviousBackStep() {
        // Replaces the default return step set in the constructor. Rules already bound to the old
        // target keep it. Waiting rules see the new step only at the next resolution pass, since
        // none runs here.
        putReference("PREVIOUS_BACK_STEP_REFERENCE", getCurrentStep());
        return this;
    }

    /**
     * The source is CURRENT as of this call if a current step exists; otherwise it binds to
     * whichever step is current at a later pass.
     */
    public StepFlow addReferenceRule(Event event, String stepToReference) {
        addRule(createReferenceRule("CURRENT_STEP_REFERENCE", event, stepToReference));
        return this;
    }

    public StepFlow addStepRule(Event event, Step stepTo) {
        addRule(createStepRule("CURRENT_STEP_REFERENCE", event, stepTo));
        return this;
    }


    public StepFlow addFromReferenceRule(String stepFromReference, Event event, String stepToReference) {
        addRule(createReferenceRule(stepFromReference, event, stepToReference));
        return this;
    }

    private void putReference(String reference, Step step) {
        stepsByReference.put(reference, step);
    }

    private StepTransition createReferenceRule(String stepFromReference, Event event, String stepToReference) {
        return new StepTransition(new StepReference(stepFromReference), event, new StepReference(stepToReference));
    }

    /**
     * The target is bound from the start, so only the source can keep such a rule waiting.
     */
    private StepTransition createStepRule(String stepFromReference, Event event, Step stepToReference) {
        return new StepTransition(new StepReference(stepFromReference), event, new StepReference(stepToReference));
    }

    /**
     * A rule that resolves at once never enters the pending list.
     */
    private void addRule(StepTransition rule) {
        if (!resolveRule(rule)) {
            rules.add(rule);
        }
    }

    private void resolvePendingRules() {
        for (Iterator<StepTransition> iterator = rules.iterator(); iterator.hasNext(); ) {
            StepTransition rule = iterator.next();

            if (resolveRule(rule)) {
                iterator.remove();
            }
        }
    }

    private boolean resolveRule(StepTransition rule) {
        boolean resolved = false;
        resolveReference(rule.fromNode);
        resolveReference(rule.toNode);
        if (rule.isResolved()) {
            rule.fromNode.step.setTransition(rule.event, Transitions.stepTransition(rule.toNode.step));
            resolved = true;
        }
        return resolved;
    }

    /**
     * A node that already holds a step is not looked up again, and a missing key just leaves it
     * unbound.
     */
    private void resolveReference(StepReference node) {
        if (!node.isStepSet()) {
            Step step = stepsByReference.get(node.stepReference);
            if (step != null) {
                node.setStep(step);
            }
        }
    }

    static class StepTransition {

        StepReference fromNode;
        Event event;
        StepReference toNode;

        public StepTransition(StepReference fromNode, Event event, StepReference toNode) {
            this.fromNode = fromNode;
            this.event = event;
            this.toNode = toNode;
        }

        private boolean isResolved() {
            return fromNode.isStepSet() && toNode.isStepSet();
        }

        @Override
        public String toString() {
            return fromNode.stepReference + " -> [" + event.getName() + "] -> " + toNode.stepReference;
        }
    }

    static class StepReference {

        Step step;
        String stepReference;

        public StepReference(String stepReference) {
            this.stepReference = stepReference;
        }

        public StepReference(Step step) {
            this.step = step;
        }

        public void setStep(Step step) {
            this.step = step;
        }

        private boolean isStepSet() {
            return step != null;
        }
    }
}
