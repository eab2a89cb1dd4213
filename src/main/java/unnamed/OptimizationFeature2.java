package unnamed;

/**
 * Optimization feature base class, always active.
 */
public abstract class OptimizationFeature2 extends FeatureModule {

    /**
     * getRestriction returns the stored status, while computeRestriction produces a new one
     * through computeStatus.
     */
    @Override
    public Restriction getRestriction() {
        return getFeatureStatus();
    }

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Constructor taking the setting key that enables the feature.
     */
    protected OptimizationFeature2(SettingKey<Boolean> activationSettingKey) {
        super(activationSettingKey);
    }


    /**
     * The feature is always active, which is why start and stop do nothing.
     */
    @Override
    protected boolean isActive() {
        return true;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * Returns current stored feature status.
     */
    public FeatureStatus getFeatureStatus() {
        // The cast holds only while computeRestriction yields a FeatureStatus. Any other
        // Restriction would throw ClassCastException here.
        return (FeatureStatus) super.getRestriction();
    }

    /**
     * Returns computed feature status.
     */
    protected abstract FeatureStatus computeStatus();
}
