package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a wizard flow over a graph of steps and keeps per-step state that can be written to and read from binary data.
 */
class WizardStateMachine implements DataStore, BinarySerializable {

    /**
     * Filled once by collectSteps in walk order. Steps and return steps are saved as indices into
     * this list, so the order must be the same when the data is read back.
     */
    private List<Step>  steps;
    // maps event names with event objects
    private Map<String, Event> eventsByName;

    // step that was processed most recently
    private Step currentStep = null;
    // state of the current step read on restore, used once when the step is resumed
    private byte[] pendingState = null;

    /**
     * Stays -1 until computeWeights finds a graph without loops; then it holds the largest weight
     * left from the start.
     */
    private int totalWeight = -1;

    /**
     * One cache per step object, created on first request by getStepCache.
     */
    private Map<Step, StepCache> stepCaches = new HashMap<>();

    // previous state machine in the chain, provides shared storage for values
    private WizardStateMachine previous = null;
    // wizard that is notified about step changes
    private WizardInterpreter parent = null;
    // the event that brought to the current step
    private EventInfo lastEvent;

    private final Transition initialTransition;
    private final Event initialEvent;
    /**
     * Values from put are held only in the first link of the chain, keyed by the key name.
     */
    private final Map<String, Object> stateValues = new HashMap<>();
    /**
     * Parameters given at construction. remove looks here first and also keeps here any value it
     * finds in an earlier link.
     */
    private final Map<DataKey, Object> parameterValues = new HashMap<>();

    private String debugTag; // log an identifier for this instance

    /**
     * Constructs new chain element
     */
    protected WizardStateMachine(
            WizardInterpreter parent,
            Map<DataKey, Object> initialParameters,
            Event initialEvent,
            Transition initialTransition
    ) {

        this.initialEvent = initialEvent;
        this.initialTransition = initialTransition;
        this.parameterValues.putAll(initialParameters);
        this.parent = parent;
    }

    /**
     * Constructs new chain link
     */
    protected WizardStateMachine(WizardStateMachine previousImp,
                                 Event initialPathEvent,
                                 Transition initialTransition
    ) {
        this.previous = previousImp;
        this.initialEvent = initialPathEvent;
        this.initialTransition = initialTransition;

        // A chain link shares the parent wizard of the link it extends, so step changes reach the
        // same wizard.
        this.parent = previousImp.parent;
    }

    @Override
    public WizardHost getWizard() {
        return parent;
    }

    /**
     * Current active step
     */
    protected Step getCurrentStep() {
        return currentStep;
    }

    /**
     * Event that led to the current step
     */
    protected EventInfo getLastEvent() {
        return lastEvent;
    }

    /**
     * Never returns null; an empty cache is created and stored the first time a step is asked for.
     */
    private StepCache getStepCache(Step step) {
        StepCache result = stepCaches.get(step);
        if (result == null) {
            result = new StepCache(step);
            stepCaches.put(step, result);
        }
        return result;
    }

    @Override
    public <T> void put(DataKey key, T value) {
        // Writes always end up in the first link, so every link of the chain sees one shared set
        // of values.
        if (previous == null) {
            stateValues.put(key.getName(), value);
        } else {
            previous.put(key, value);
        }
    }

    @Override
    public <T> T get(DataKey key) {
        // Looks here first, then walks back through the chain. A stored null counts as missing.
        Object result = stateValues.get(key.getName());
        if (result == null && previous != null) {
            result = previous.get(key);
        }

        return (T)result;
    }

    @Override
    public <T> T remove(DataKey key) {
        // Reads parameter values, not values written by put. A value found in an earlier link is
        // kept in this link as well.
        Object result = parameterValues.get(key);
        if (result == null && previous != null) {
            result = previous.remove(key);
            if (result != null) {
                parameterValues.put(key, result);
            }
        }

        return (T)result;
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    /**
     * Returns true if given step is anticipated to be visited in the flow
     */
    protected boolean isStepActive(Step step) {
        // Visibility is worked out once per step and then served from its cache.
        StepCache cache = getStepCache(step);
        return cache.isVisible();
    }

    /**
     * Moves to correct next step based on the event and current step object
     */
    private boolean fireTransition(EventInfo event, Transition transition) {
        boolean result = false;
        StringBuilder transitionLog = new StringBuilder();
        transitionLog.append(debugTag + " " + describeStep(currentStep) + " ->[" + event.getName() + "]->");

        NextStepResult nextStepResult = resolveNextStep(event, transition);

        if (nextStepResult != null) {
            Step nextStep = nextStepResult.step;
            EventInfo realEvent = nextStepResult.event;

            // The step being left becomes the return step of the step being entered.
            if (event.isStoredInHistory() && currentStep != null) {
                // @TODO this still uses event instead of resolved one
                setReturnStep(nextStep, currentStep);
            }

            // The state of the step being left must be saved before currentStep changes; after
            // that, saveState would be asked of the new step.
            if (event.isSaveStepState() && currentStep != null) {
                getStepCache(currentStep).setStepData(currentStep.saveState(this));
            }

            // currentStep and lastEvent are set before enterStep because the step callback and the
            // parent notification read them.
            this.currentStep = nextStep;
            lastEvent = realEvent;

            transitionLog.append(describeStep(currentStep));

            enterStep(lastEvent);;

            result = true;
        } else {
            transitionLog.append(" no target");;
        }

        return result;
    }

    /**
     * Notifies current step about event and passes it its data object
     */
    private void enterStep(EventInfo firedByEvent) {
        // A failure in the step or in the parent notification is logged and swallowed, so
        // fireTransition still reports success.
        try {
            currentStep.onEventEntered(this, firedByEvent, getStepCache(currentStep).getStepData());
            reportStepToParent();
        } catch (Throwable e) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${640}", e);
        }
    }

    /**
     * Follows the transition; while the reached step is not visible, follows the redirect event of the current event
     * from that step until a visible step is found or no redirect is possible.
     */
    private NextStepResult resolveNextStep(EventInfo event, Transition transition) {
        // Example: the transition reaches A, A is not visible and the event's redirect is R, so
        // R's transition on A is tried next. The result carries the last redirect event used, not
        // always the fired one.
        EventInfo redirectEvent = event;
        Transition redirectTransition = transition;

        Step nextStep;
        boolean nextStepVisible = false;

        do {
            nextStep = redirectTransition.getNextStep(this);
            if (nextStep != null) {
                // A step counts as visible only if its cached exit-condition result is true and
                // its enter condition passes now.
                nextStepVisible = isStepActive(nextStep) && nextStep.passesEnterCondition(this);

                if (!nextStepVisible) {
                    redirectEvent = redirectEvent.getRedirectEvent();
                    if (redirectEvent != null) {
                        redirectTransition = nextStep.getTransition(redirectEvent);
                    }
                }
            }

        } while (nextStep != null && !nextStepVisible && redirectEvent != null && redirectTransition != null);

        NextStepResult result = null;
        if (nextStepVisible) {
            result = new NextStepResult(nextStep, redirectEvent);
        }

        return result;
    }

    /**
     * Computes step weights, collects the steps and fires the initial transition
     */
    public boolean advance() {
        // Weights come first because they read step visibility. collectSteps must run before any
        // transition because describeStep indexes into steps.
        computeWeights();
        collectSteps();
        return startInitialTransition();
    }

    private void collectSteps() {
        // Runs only once; the order of this list fixes the indices used in saved data.
        if (steps == null) {
            StepCollector traveler = new StepCollector();
            traveler.start();

            steps = new ArrayList<Step>(traveler.steps);
            eventsByName = new HashMap<>(traveler.eventsByName);
        }
    }

    private void computeWeights() {
        WeightTraveler traveler = new WeightTraveler();
        traveler.start();

        // With a loop in the graph, remaining progress stays unset and totalWeight keeps its old
        // value (-1 at first).
        if (!traveler.hasLoop()) {

            // remaining progress of each step
            for (Step step : traveler.stepWeights.keySet()) {
                getStepCache(step).setRemainingProgress(traveler.stepWeights.get(step));
            }

            totalWeight = traveler.maxWeight;
        }
    }

    private boolean startInitialTransition() {
        // Starting again is only logged; the initial transition still fires from the current step.
        if (currentStep != null) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${641}");
        }


        return fireTransition(initialEvent, initialTransition);
    }

    /**
     * Notifies current step about the event, verify that the event is allowed
     */
    public boolean handleEvent(EventInfo event) {
        boolean result = false;

        // look up the transition for the event in the current step
        Transition transition = currentStep.getTransition(event);

        // The check runs only when the current step has a transition for the event. A rejected or
        // failing check returns false and changes nothing.
        if (transition != null && shouldAcceptEvent(event)) {
            result = fireTransition(event, transition);
        }

        return result;
    }

    private String describeStep(Step step) {
        String result = "<null>";
        if (step != null) {
            result = step.toStringDefault();
            // The step's list index is appended to tell apart steps with the same description.
            int index = steps.indexOf(step);
            if (index >= 0) {
                result += "(" + Integer.toString(index) +")";
            }
        }

        return result;
    }

    /**
     * Sends new step change to parent wizard to display, except for return steps
     */
    private void reportStepToParent() {
        // Return steps are never reported to the parent wizard.
        if (!(currentStep instanceof  ReturnStep)) {
            parent.notifyStepChanged(currentStep);
        }
    }

    /**
     * Checks is the current step can accept specified event type
     */
    private boolean shouldAcceptEvent(EventInfo event) {
        boolean result = false;
        try {
            result = currentStep.isEventAllowed(this, event);
        } catch (Throwable e) {
            // An exception in the check counts as a rejection.
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${642}", e);
        }

        return result;
    }

    protected Step getReturnStep(Step wizardStep) {
        StepCache cache = getStepCache(wizardStep);
        Step returnTo = cache.getReturnStep();
        return returnTo;
    }

    private void setReturnStep(Step returnFrom, Step returnTo) {
        getStepCache(returnFrom).setReturnStep(returnTo);
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    /**
     * Returns -1 when the current step has no remaining progress, as after a loop stopped the
     * weights.
     */
    private int getRemainingWeight() {
        int result = -1;

        StepCache cache = getStepCache(currentStep);
        if (cache.getRemainingProgress() != null) {
            result = cache.getRemainingProgress();
        }

        return result;
    }

    public int getProgress() {
        // Example: total 5, 3 left from the current step including its own weight of 1, so
        // progress = 5 - 3 + 1 = 3.
        int result = getTotalWeight() - getRemainingWeight() + currentStep.getProgressWeight();
        return result;
    }

    @Override
    public void writeTo(DataWriter writer) {
        // Steps are collected first because every step reference is saved as an index into that
        // list.
        collectSteps();

        // Key 104 holds fresh state from the current step, not its cached copy.
        if (currentStep != null) {
            byte[] currentStepState = currentStep.saveState(this);
            if (currentStepState != null) {
                writer.write(104, currentStepState);
            }
        }

        // indexOf gives -1 when currentStep is null or not in the list.
        writer.write(101, steps.indexOf(currentStep));
        // The event name is written only once a transition has fired.
        if (lastEvent != null) {
            writer.write(105, lastEvent.getName());
        }
        writer.write(102, totalWeight);

        // Each cache is written under its step's index, so reading back needs the same step order.
        BinaryWriter cacheWriter = new BinaryWriter();
        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            StepCache cache = getStepCache(step);
            cacheWriter.write(i, cache);
        }
        writer.write(103, cacheWriter.toByteArray());
    }

    @Override
    public void readFrom(DataReader reader) {
        collectSteps();

        int currentStepIndex = reader.readInt(101);
        // Depends on collectSteps producing the same order as when the data was written.
        currentStep = currentStepIndex >= 0 ? steps.get(currentStepIndex) : null;
        String currentEventName = reader.contains(105) ? reader.readString(105) : null;
        // A missing name leaves lastEvent unchanged; an unknown name sets it to null.
        if (currentEventName != null) {
            lastEvent = eventsByName.get(currentEventName);
        }
        totalWeight = reader.readInt(102);

        BinaryReader cacheReader = new BinaryReader(reader.readBytes(103));

        for (int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            StepCache stepCache = getStepCache(step);
            cacheReader.readInto(i, stepCache);
        }

        // The live state of the current step is held back until resumeStep uses it once.
        if (currentStep != null && reader.contains(104)) {
            pendingState = reader.readBytes(104);
        }
    }

    /**
     * Uses the state read by readFrom once. Later calls fall back to the state cached when the
     * step was last left.
     */
    public void resumeStep() {
        byte[] storedState;
        if (pendingState != null) {
            storedState = pendingState;
            pendingState = null;
        } else {
            storedState = getStepCache(currentStep).getStepData();
        }

        currentStep.restoreState(this, storedState);
        reportStepToParent();
    }

    public Event getInitialEvent() {
        return initialEvent;
    }

    /**
     * The step reached by resolveNextStep and the event whose transition led to it.
     */
    static class NextStepResult {

        private Step step;
        private EventInfo event;

        public NextStepResult(Step step, EventInfo event) {
            this.step = step;
            this.event = event;
        }
    }

    /**
     * Walks over the graph computing for each step the largest progress weight left until the end of the flow
     */
    class WeightTraveler extends StepGraphWalker {

        private Map<Step, Integer> stepWeights = new HashMap<>();
        private int maxWeight;

        public WeightTraveler() {
            super(initialTransition);
        }

        @Override
        void onStep(Step step) {
            // visitTransition runs before the weights are read, so children that were already
            // walked have entries; a child without one adds nothing.
            List<Step> transitionSteps = new ArrayList<>();
            Collection<Event> transitionEvents = step.getRegisteredEvents();
            for (Event event : transitionEvents) {
                // Only forward events count, so back paths add no progress.
                if (event.isForwardEvent()) {
                    Transition transition = step.getTransition(event);

                    visitTransition(event, transition);

                    transitionSteps.addAll(transition.getSteps());
                }
            }

            // iterate over all child steps, find the weight of the most weighted one
            int weight = 0;
            // Example: children weigh 2 and 4 and this step is active with weight 1, so 5 is
            // stored.
            for (Step transitionStep : transitionSteps) {
                if (stepWeights.containsKey(transitionStep)) {
                    weight = Math.max(weight, stepWeights.get(transitionStep));
                }
            }

            // add this step weight only if it is expected to be visited
            if (isStepActive(step)) {
                weight += step.getProgressWeight();
            }

            // now save weight as known in this context
            stepWeights.put(step, weight);

            maxWeight = Math.max(maxWeight, weight);
        }
    }

    /**
     * Collects all steps and events of the wizard graph
     */
    class StepCollector extends StepGraphWalker {
        @SuppressLint("UseSparseArrays")
        private List<Step> steps = new ArrayList<Step>();
        private Map<String, Event> eventsByName = new HashMap<>();

        public StepCollector() {
            super(initialTransition);            
        }

        @Override
        void onStep(Step step) {
            // The order of onStep calls sets the indices used in saved data.
            steps.add(step);
            visitEvents(step);
        }

        @Override
        protected void onTransition(Event event, Transition transition) {
            if (event != null) {
                // The first event seen for a name is kept; a different instance with the same name
                // is only logged.
                if (!eventsByName.containsKey(event.getName())) {
                    eventsByName.put(event.getName(), event);
                } else {
                    if (eventsByName.get(event.getName()) != event) {
                        // different event instances share the same name
                        Logger.log(LogZones.FLAG_ERROR, getClass(), "${639}");
                    }
                }
            }
        }
    }


    /**
     * Per-step data: visibility, remaining progress, return step and stored state
     */
    class StepCache implements BinarySerializable {

        private final Step step;
        private Boolean visible;
        private Integer remainingProgress;

        private Step returnStep;

        private byte[] stepData;

        public StepCache(Step step) {
            this.step = step;
        }

        public boolean isVisible() {
            // The exit condition is checked once, and the result survives saving; a value read
            // back is not checked again.
            if (visible == null) {
                visible = step.passesExitCondition(WizardStateMachine.this);
            }

            return visible;
        }

        /**
         * Stored state of the step
         */
        public void setStepData(byte[] stepData) {
            this.stepData = stepData;
        }

        public void setRemainingProgress(Integer remainingProgress) {
            this.remainingProgress = remainingProgress;
        }

        public Integer getRemainingProgress() {
            return remainingProgress;
        }

        public Step getReturnStep() {
            return returnStep;
        }

        public void setReturnStep(Step returnStep) {
            this.returnStep = returnStep;
        }

        public byte[] getStepData() {
            return stepData;
        }

        @Override
        public void readFrom(DataReader reader) {
            // Each field is reset first, so a key missing from the data clears any older value.
            visible = null;
            if (reader.contains(112)) {
                visible = reader.readBoolean(112);
            }

            returnStep = null;
            if (reader.contains(113)) {
                int returnStepIndex = reader.readInt(113);
                // The return step is saved as an index, so steps must be collected before caches
                // are read.
                returnStep = steps.get(returnStepIndex);
            }

            remainingProgress = null;
            if (reader.contains(111)) {
                remainingProgress = reader.readInt(111);
            }

            stepData = null;
            if (reader.contains(114)) {
                stepData = reader.readBytes(114);
            }
        }

        @Override
        public void writeTo(DataWriter writer) {

            // Only set fields are written; readFrom turns absent keys back into null.
            if (visible != null) {
                writer.write(112, visible);
            }

            if (returnStep != null) {
                int index = steps.indexOf(returnStep);
                writer.write(113, index);
            }
            
            if (remainingProgress != null) {
                writer.write(111, remainingProgress);
            }

            if (stepData != null) {
                writer.write(114, stepData);
            }

        }
    }

}
