package unnamed;

/**
 * Feature snapshot that represents whether a feature is turned on and whether it is ignored.
 */
public class FeatureStatus implements Restriction {
    private final boolean turnedOn;
    private final boolean ignored;


    public FeatureStatus(boolean isTurnedOn, boolean isIgnored) {
        this.turnedOn = isTurnedOn;
        this.ignored = isIgnored;
    }

    /**
     * Returns true if feature is turned on.
     */
    public boolean isTurnedOn() {
        return turnedOn;
    }

    @Override
    public boolean isRestricted() {
        // A feature is restricted exactly when it is turned off. The ignored flag has no effect
        // here, so callers such as hasIssues must check it separately.
        return !turnedOn;
    }

    public boolean isIgnored() {
        return ignored;
    }
}
