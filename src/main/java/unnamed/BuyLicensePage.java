package unnamed;

public class BuyLicensePage extends ActivityBase2 {

    /**
     * Key of the activation item the wizard starts with; null for the configured one.
     */
    private String activationItemKey;

    /**
     * Opens the wizard inline, starting with the activation item of the key.
     */
    public static StateWriter<StateKey> buildArguments(String activationItemKey) {
        StateWriter<StateKey> args = createArguments(PurchaseSource.INLINE_ACTIVATION);
        args.putString(StateKey.PARAM_2, activationItemKey);
        return args;
    }

    public static StateWriter<StateKey> createOfferArguments(String activationItemKey) {
        return buildArguments(activationItemKey);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        if (stateToRestore.contains(StateKey.PARAM_2)) {
            activationItemKey = stateToRestore.getString(StateKey.PARAM_2);
        }
        super.restoreState(stateToRestore);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBuyPresenter();
    }

    /**
     * Overridable so a subclass can build its own presenter from the launch arguments.
     */
    protected ActivationConfiguration createBuyPresenter() {
        return new ActivationConfiguration(getLaunchArgs(), activationItemKey);
    }
}
