package unnamed;

public class BuyLicensePage extends ActivityBase2 {

    @Override
    protected BasePresenter createPresenter() {
        return createBuyPresenter();
    }

    /**
     * Overridable so a subclass can build its own presenter from the launch arguments.
     */
    protected ActivationConfiguration createBuyPresenter() {
        return new ActivationConfiguration(getLaunchArgs());
    }
}
