/*
 * Chains wizard steps together as they are added. Each new step gets a transition from the
 * previous step on an event, and its BACK event leads to the step marked before it. The builder
 * tracks the first, previous, current and marked steps, and the first step becomes the tree's
 * entry point. Call order matters because each wiring call reads these fields as they are at that
 * moment.
 */
package unnamed;

@Deprecated
public class StepTreeBuilder {
    private Step firstStep = null;
    private Step previousStep = null;
    private Step currentStep = null;
    private Step markedStep = null;

    /**
     * The copy carries over only the current step, plus the mark when the mark is on that same
     * step. Its first and previous steps are empty, so steps added to it are linked from the
     * shared current step.
     */
    public StepTreeBuilder copy() {
        StepTreeBuilder subtreeBuilder = new StepTreeBuilder();
        subtreeBuilder.currentStep = currentStep;
        if (currentStep == markedStep) {
            subtreeBuilder.markedStep = markedStep;
        }
        return subtreeBuilder;
    }

    public StepTreeBuilder addStep(Step step) {

        // The outgoing current step becomes the source of the next FROM_PREVIOUS wiring.
        previousStep = currentStep;
        currentStep = step;

        if (firstStep == null) {
            firstStep = step;
        }

        return this;
    }

    public StepTreeBuilder addStepDefault(Step step) {
        addStepWithEvent(step, Event.NEXT);
        return this;
    }

    /**
     * When step B is added after A, A's event (for example NEXT) leads to B. Then B's BACK is
     * aimed at the step marked earlier (A), and only after that does mark() move the mark to B. If
     * B is the first step, no previous step exists, so only its BACK is set, to the default
     * transition.
     */
    public StepTreeBuilder addStepWithEvent(Step step, Event event) {

        addStep(step);
        transitionWith(EventSource.FROM_PREVIOUS, event);

        // A ReturnStep gets no BACK wiring and does not take the mark, so the next step's BACK
        // skips past it to the earlier marked step.
        if (!(step instanceof ReturnStep)) {
            transitionFrom(EventSource.FROM_CURRENT).mark();
        }

        return this;
    }


    public StepTreeBuilder transitionFrom(EventSource type) {
        return transitionWith(type, eventFor(type));
    }

    public StepTreeBuilder transitionTo(EventSource type, TargetStepType targetType) {
        return transitionWithEvent(type, eventFor(type), transitionFor(targetType));
    }

    public StepTreeBuilder transitionWith(EventSource type, Event event) {
        return transitionWithEvent(type, event, transitionFor(targetFor(type)));
    }

    public StepTreeBuilder transitionWithTransition(EventSource type, Transition transition) {
        return transitionWithEvent(type, eventFor(type), transition);
    }


    public StepTreeBuilder transitionWithEvent(EventSource type, Event event, Transition transition) {
        Step target = null;
        // A missing transition is only logged; it is still stored on the target step.
        if (transition == null) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${633}"});
        }

        switch (type) {
            case FROM_PREVIOUS:
                target = previousStep;
                break;
            case FROM_CURRENT:
                target = currentStep;
                break;
        }

        // FROM_PREVIOUS has no target before a second step is added, so the call does nothing
        // then.
        if (target != null)
            target.setTransition(event, transition);

        return this;
    }

    /**
     * FROM_PREVIOUS maps to NEXT and FROM_CURRENT maps to BACK.
     */
    private Event eventFor(EventSource type) {
        Event event = null;
        switch (type) {
            case FROM_PREVIOUS:
                event = Event.NEXT;
                break;
            case FROM_CURRENT:
                event = Event.BACK;
                break;
        }
        return event;
    }

    /**
     * Forward wiring leads to the current step, while backward wiring leads to the marked step.
     */
    private TargetStepType targetFor(EventSource type) {
        TargetStepType result = null;
        switch (type) {
            case FROM_PREVIOUS:
                result = TargetStepType.CURRENT_STEP;
                break;
            case FROM_CURRENT:
                result = TargetStepType.DIRECT_PREVIOUS_STEP;
                break;
        }
        return result;
    }

    private Transition transitionFor(TargetStepType type) {
        Transition transition = null;
        switch (type) {
            case CURRENT_STEP:
                transition = Transitions.stepTransition(currentStep);
                break;
            case DIRECT_PREVIOUS_STEP:
                transition = markedTransition();
                break;
            case DEFAULT_PREVIOUS_STEP:
                transition = defaultTransition();
                break;
        }
        return transition;
    }

    private Transition defaultTransition() {
        return Transitions.backTransition(currentStep);
    }

    public Transition markedTransition() {
        Transition transition;
        // Without a mark, the default transition from Transitions is used instead.
        if (markedStep != null) {
            transition = Transitions.stepTransition(markedStep);
        } else {
            transition = Transitions.defaultTransition();
        }
        return transition;
    }


    public StepTreeBuilder mark() {
        markedStep = currentStep;
        return this;
    }


    public Step getFirstStep() {
        return firstStep;
    }


    public static enum EventSource {FROM_PREVIOUS, FROM_CURRENT}

    public static enum TargetStepType {CURRENT_STEP, DIRECT_PREVIOUS_STEP, DEFAULT_PREVIOUS_STEP}
}
