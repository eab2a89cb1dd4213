package unnamed;

public enum RequestType {
    SUSPICIOUS_ACTIVITY(false),

    TRACKING(false),

    /**
     * On demand request
     */
    ON_DEMAND(true),

    /**
     * Test on demand request
     */
    ON_DEMAND_TEST(true),

    LAST_SIGNAL_FLARE(false);

    /**
     * True only for ON_DEMAND and ON_DEMAND_TEST, which run one at a time.
     */
    final boolean onDemand;

    RequestType(boolean isOnDemand) {
        onDemand = isOnDemand;
    }

    public boolean isOnDemand() {
        return onDemand;
    }
}
