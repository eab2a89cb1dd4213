package unnamed;

/**
 * Base class of a single device audit feature.
 */
public abstract class FeatureModule {

    /**
     * Reported as changed until an evaluation while active computes otherwise.
     */
    private boolean changed = true;

    private SettingKey<Boolean> activationKey;
    private Restriction restriction;
    /**
     * Clock time of the last evaluation made while active; 0 until then.
     */
    private long lastCheckTime = 0;

    protected FeatureModule(SettingKey<Boolean> activationKey) {
        this.activationKey = activationKey;
    }

    /**
     * Start monitoring context change.
     */
    public abstract void start();

    /**
     * Disable monitoring of context change
     */
    public abstract void stop();

    /**
     * Check if the device is in compliance with company policy.
     *
     * @return Returns the current restriction state
     * @see #isRestricting()
     */
    protected abstract Restriction computeRestriction();

    /**
     * Check if the feature is applicable for device.
     */
    protected boolean isActive() {
        return isEnabled();
    }

    /**
     * Return true if the feature is enabled both in current settings and compatible with the device.
     */
    public final boolean isEnabled() {
        return Settings3.getValue(activationKey) && isSupported();
    }

    /**
     * Returns true (default) if supported by hardware / platform and able to distinguish restricted states. Return false if functionality missing in device or OS.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Perform monitoring for compliance with policy.
     *
     * @return Compliance as per policy
     * @see #isEnabled()
     */
    public Restriction evaluate() {
        // When inactive, an unrestricted result is returned and the stored restriction, changed
        // flag and check time are left untouched.
        Restriction newState = new FixedRestriction(false);

        if (isActive()) {
            newState = computeRestriction();
            // Only a flip of isRestricted() counts as a change; a new object with the same state
            // does not. The first evaluation always counts.
            changed = (restriction == null) || (restriction.isRestricted() != newState.isRestricted());
            lastCheckTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
            restriction = newState;
        }

        // return false if audit feature is disabled or unsupported by device
        return newState;
    }

    /**
     * The setting is persisted before applyState() so isEnabled() sees the new value. Disabling
     * also clears the stored state.
     */
    public void setActive(boolean enabled) {
        Settings3.setValue(activationKey, enabled);
        applyState();
        if (!enabled) {
            reset();
        }
    }

    public Restriction getRestriction() {
        return restriction;
    }

    /**
     * Returns true if the feature is enabled and its last computed state is restricted.
     */
    public boolean isRestricting() {
        // last computed state
        return isEnabled() && (restriction != null) && restriction.isRestricted();
    }

    public boolean isChanged() {
        return changed;
    }

    public void reset() {
        // Unrestricted placeholder instead of null, so the next evaluation reports a change only
        // if it comes back restricted.
        restriction = new FixedRestriction(false);
        changed = true;
    }

    /**
     * Called again for every feature by the audit module, so start() and stop() can run more than
     * once.
     */
    public void applyState() {
        if (isEnabled()) {
            start();
        } else {
            stop();
        }
    }
}
