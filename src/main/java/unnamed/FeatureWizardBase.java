package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Base class for Anti-theft feature wizards.
 * Implements the common steps found in feature wizards:
 * - PermissionsStepFragment
 * - OverlayPermissionPage
 */
public abstract class FeatureWizardBase implements TransitionFactory {
    /**
     * These conditions are all joined in isApplicable.
     */
    @NonNull
    protected static Condition2 contactDetailCondition() {
        return Conditions.valueEquals(AntiTheftSettingKeys.featureKey, ContactDetails.NO_OP);
    }

    @NonNull
    protected static Condition2 secondFlagCondition() {
        return Conditions.valueEquals(EventTypes.SECOND_FLAG, false);
    }

    @NonNull
    protected static Condition2 featureFlagCondition() {
        return Conditions.valueEquals(EventTypes.FEATURE_FLAG, false);
    }

    /**
     * Builds the permissions step of the wizard
     */
    protected OpenPageStep<?> buildPermissionTask() {
        Condition2 condition = permissionsCondition();
        // The initial state carries the request built from the subclass's feature and permission
        // list.
        return WizardSteps.openPage(PermissionsStepFragment.class, OpenPageStep.FLAG_RETAIN)
                .setInitialState(PermissionsStepFragment.writeRequest(new StateWriter<StateKey>(),
                        new PermissionRequest(getContactPermissionRequest(), getPermissions())))
                .addDisabledCondition(condition)
                .addEnabledCondition(condition);
    }

    /**
     * Builds the overlay permission step of the wizard
     */
    protected OpenPageStep<?> buildCheckTask() {
        return WizardSteps.openPage(OverlayPermissionPage.class, OpenPageStep.FLAG_RETAIN)
                .setInitialState(OverlayPermissionPage.createOverlayParams(false))
                .addEnabledCondition(stateFlagCondition())
                .addDisabledCondition(stateFlagCondition());
    }

    protected Condition2 stateFlagCondition() {
        return Conditions.valueEquals(EventTypes.STATE_FLAG, false);
    }

    /**
     * Set the permissions required for the feature by the implementing class.
     *
     * @return List of permissions required for the feature
     */
    protected abstract List<PermissionDescriptor> getPermissions();

    /**
     * Checks whether the permission step should be shown
     */
    protected Condition2 permissionsCondition() {
        // getPermissions is called here and in buildPermissionTask, so subclasses should return
        // the same list each time.
        return Conditions.requiresPermissions(PermissionDescriptor.collectPermissions(getPermissions()));
    }

    protected abstract PermissionFeature getContactPermissionRequest();

    /*
     * Check each condition linked to the wizard feature.
     */
    public boolean isApplicable() {
        Condition2 joinedCondition = Conditions.any(featureFlagCondition(), contactDetailCondition(), secondFlagCondition(), permissionsCondition(), stateFlagCondition());
        return joinedCondition.evaluate(new DataStore.NullDataStore());
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onReset() {

    }

    /**
     * getClass() is the concrete subclass, so the state handler is told which wizard to run.
     */
    public void openWizardFrom(BasePage srcPage) {
        srcPage.navigateToController(AntitheftStateHandler.class, AntitheftStateHandler.createStateFor(getClass()));
    }
}
