package unnamed;

/**
 * Wizard of the purchase and activation flow. It is opened with the purchase source as its
 * argument; the presenter made for that source configures the flow.
 */
public abstract class ActivityBase2 extends SimpleWizardActivity {
    /**
     * Sent when the user already has a license and goes on to activate it.
     */
    public static final Event ActivityButtonA = new Event("have_license", true);
    /**
     * Sent to show the activation options again.
     */
    public static final Event ActivityButtonB = new Event("show_activation_options");

    private PurchaseSource launchArgs;

    protected abstract BasePresenter createPresenter();

    protected PurchaseSource getLaunchArgs() {
        return launchArgs;
    }

    public static StateWriter<StateKey> forSource(PurchaseSource source) {
        StateWriter<StateKey> args = new StateWriter<>();
        args.putEnum(StateKey.PARAM_1, source);
        return args;
    }

    public static StateWriter<StateKey> createArguments(PurchaseSource source) {
        return forSource(source);
    }

    public static StateWriter<StateKey> createParams(PurchaseSource source) {
        return forSource(source);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        super.saveState(stateToSave);
        if (launchArgs != null) {
            stateToSave.putEnum(StateKey.PARAM_1, launchArgs);
        }
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        if (stateToRestore.contains(StateKey.PARAM_1)) {
            launchArgs = stateToRestore.getEnum(StateKey.PARAM_1, PurchaseSource.class);
        }
        super.restoreState(stateToRestore);
    }

    @Override
    protected TransitionFactory createTransitionFactory() {
        WizardConfiguration configuration = createPresenter().createConfiguration();
        return new ActivationWizard(configuration, configuration.getInitialItem());
    }
}
