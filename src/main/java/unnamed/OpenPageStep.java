/*
 * Wizard step that shows a page through the controller taken from the data store. It packs the
 * page's controller state and fragment state into one byte array so the page can be rebuilt later.
 * Enter and exit conditions go through the enabled and disabled condition setters, and the
 * builder-style setters return this for chaining. On entry, stored state is split by StateKey into
 * two readers that are passed to showStep; saveState writes the same layout in reverse.
 */
package unnamed;

/**
 * Step that opens a page and stores the state of the page
 */
public class OpenPageStep<T extends BasePage> extends WizardControllerStep {

    /**
     * Bit flags that are combined with | and stored in flags; WizardSteps.DEFAULT_FLAGS uses both
     * of them.
     */
    public static int FLAG_RETAIN   = 2;
    public static int FLAG_SKIP_VALIDATION = 4;

    // controller model class
    private Class<? extends WizardPageController> controllerClass;
    // data stored for the page on its enter
    private StateWriter<unnamed.StateKey> initialState;

    private int flags;

    /**
     * Keys for the two sections of the saved state array; saveState writes these keys and
     * onEventEntered reads them back.
     */
    enum StateKey {CONTROLLER_STATE, FRAGMENT_STATE};

    private PageButton enterAnimation = null;
    private PageButton exitAnimation = null;

    private final Class<T> pageControllerClass;

    @Override
    public Step setEnterCondition(Condition2 condition) {
        return addEnabledCondition(condition);
    }

    @Override
    public Step setExitCondition(Condition2 condition) {
        return addDisabledCondition(condition);
    }

    public OpenPageStep(Class<T> pageControllerClass, int flags) {
        // A null class is only logged and construction continues.
        if (pageControllerClass == null) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${631}");
        }
        this.pageControllerClass = pageControllerClass;
        this.flags = flags;
        // Each page counts with weight 1 toward wizard progress unless a different weight is set.
        setProgressWeight(1);
    }

    public OpenPageStep<T> setInitialState(StateWriter<unnamed.StateKey> initialState) {
        this.initialState = initialState;
        return this;
    }

    public OpenPageStep<T> withArgs(StateWriter<unnamed.StateKey> initialState) {
        return setInitialState(initialState);
    }

    public OpenPageStep<T> withParams(StateWriter<unnamed.StateKey> initialState) {
        return setInitialState(initialState);
    }

    public OpenPageStep<T> enableIf(Condition2 condition) {
        return addEnabledCondition(condition);
    }

    /**
     * Forwards its argument to setProgressWeight.
     */
    public Step setResultCode(int weight) {
        return setProgressWeight(weight);
    }

    public OpenPageStep<T> withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Condition when it is allowed to display this page
     */
    public OpenPageStep<T> addEnabledCondition(Condition2 condition) {
        super.setEnterCondition(condition);
        return this;
    }

    /**
     * Condition when it is going to be skipped in the wizard flow
     */
    public OpenPageStep<T> addDisabledCondition(Condition2 condition) {
        super.setExitCondition(condition);
        return this;
    }

    public StateWriter<unnamed.StateKey> getInitialState() {
        return initialState;
    }

    public int getFlags() {
        return flags;
    }

    public Class<? extends WizardPageController> getControllerClass() {
        return controllerClass;
    }

    public PageButton getEnterAnimation() {
        return enterAnimation;
    }

    public PageButton getExitAnimation() {
        return exitAnimation;
    }

    @Override
    public void onEventEntered(DataStore context, EventInfo firedByEvent, byte[] storedState) {
        WizardController2 wizard = getWizard(context);

        StateReader controllerStateReader = null;
        StateReader fragmentStateReader = null;
        // With no stored state, both readers stay null and the page opens fresh; if one section is
        // missing from the stored array, only its reader stays null.
        if (storedState != null) {
            StateReader<StateKey> stateReader = new StateReader<>(storedState);
            byte[] controllerStateData = stateReader.getBytes(StateKey.CONTROLLER_STATE);
            if (controllerStateData != null) {
                controllerStateReader = new StateReader<>(controllerStateData);
            }
            byte[] fragmentStateData = stateReader.getBytes(StateKey.FRAGMENT_STATE);
            if (fragmentStateData != null) {
                fragmentStateReader = new StateReader<>(fragmentStateData);
            }
        }
        wizard.showStep(pageControllerClass, this, context, controllerStateReader, fragmentStateReader);
    }

    @Override
    public void restoreState(DataStore context, byte[] storedState) {
        // Restoring reuses the enter path, passing a null event.
        onEventEntered(context, null, storedState);
    }

    @Override
    public byte[] saveState(DataStore context) {
        StateWriter controllerState = new StateWriter<>();
        StateWriter fragmentState = new StateWriter<>();
        // The wizard fills both writers with the current page's controller state and fragment
        // state.
        getWizard(context).saveState(controllerState, fragmentState);

        StateWriter<StateKey> stateWriter = new StateWriter<>();

        byte[] controllerStateData = controllerState.toBytes();
        byte[] fragmentStateData = fragmentState.toBytes();

        // Only sections that produced bytes are written, which matches the null checks made when
        // reading.
        if (controllerStateData != null) {
            stateWriter.putBytes(StateKey.CONTROLLER_STATE, controllerStateData);
        }

        if (fragmentStateData != null) {
            stateWriter.putBytes(StateKey.FRAGMENT_STATE, fragmentStateData);
        }

        byte[] result = stateWriter.toBytes();


        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + pageControllerClass.getName() + "]\n";
    }

    @Override
    public String toStringDefault() {
        return "OpenPage " + pageControllerClass.getSimpleName();
    }

}
