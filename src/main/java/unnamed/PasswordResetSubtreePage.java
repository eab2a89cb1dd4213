/*
 * Wizard activity, embedded in a parent wizard, that starts directly at the password-reset chooser
 * page. createFlowBuilder makes PasswordResetPage2 the root, opened with PARAM_1 set to false. It
 * adds five sibling branches off the root, one per chooser event: offline, offline call, portal,
 * trusted friends and email reset. Each branch page goes back to the chooser. Every transition the
 * factory creates builds a new tree.
 */
package unnamed;

import static unnamed.StepTreeBuilder.EventSource.FROM_CURRENT;
import static unnamed.StepTreeBuilder.EventSource.FROM_PREVIOUS;
import static unnamed.StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.Map;

public class PasswordResetSubtreePage extends SimpleWizardActivity {

    /**
     * Parent tejto stránky je wizard.
     *
     * @param pageFragment {@inheritDoc}
     */
    @Override
    public void attachPage(PageFragment pageFragment) {
        // Set before the base attach, so the base class treats the page fragment as owned by the
        // parent wizard.
        setOwnsPage(false);
        super.attachPage(pageFragment);
    }

    @Override
    protected TransitionFactory createTransitionFactory() {
        return new TransitionFactory() {
            @Override
            public Transition createTransition(Map<DataStore.DataKey, Object> params) {
                return Transitions.stepTransition(createFlowBuilder().getFirstStep());
            }
        };
    }

    private static StepTreeBuilder createFlowBuilder() {
        StepTreeBuilder builder = new StepTreeBuilder();
        // The chooser is the only step on the main chain; going back from it leaves to the
        // previous step.
        builder.addStep(WizardSteps.openPage(PasswordResetPage2.class, 0)
                .setInitialState(createDefaultParams()))
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        // Each copy is taken right after the root step, so every page added to a copy is a direct
        // child of the chooser, reached through its event.
        final StepTreeBuilder offlinePasswordResetSubtree = builder.copy();
        offlinePasswordResetSubtree.addStep(WizardSteps.openPage(OfflinePasswordResetPage.class, 0))
                .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_OFFLINE_RESET)
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        final StepTreeBuilder offlineCallPasswordResetSubtree = builder.copy();
        // Passes false here, where PasswordResetPage opens the same page with createParams(true).
        offlineCallPasswordResetSubtree.addStep(WizardSteps.openPage(CustomerCarePasswordResetPage.class, 0)
                .setInitialState(CustomerCarePasswordResetPage.createParams(false)))
                .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_OFFLINE_CALL_RESET)
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        final StepTreeBuilder portalPasswordResetSubtree = builder.copy();
        portalPasswordResetSubtree.addStep(WizardSteps.openPage(PortalPasswordResetPage.class, 0))
                .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_PORTAL_RESET)
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        final StepTreeBuilder trustedFriendsPasswordResetSubtree = builder.copy();
        trustedFriendsPasswordResetSubtree.addStep(WizardSteps.openPage(TrustedFriendsPasswordResetPage.class, 0))
                .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_TRUSTED_FRIENDS_RESET)
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        final StepTreeBuilder emailPasswordResetSubtree = builder.copy();
        emailPasswordResetSubtree.addStep(WizardSteps.openPage(EmailPasswordResetPage.class, 0))
                .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_EMAIL_RESET)
                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

        // Returns the builder whose first step is the chooser.
        return builder;
    }

    /**
     * Start arguments for opening this wizard as a page: no saved wizard state, so it starts at
     * the chooser.
     */
    public static StateWriter<StateKey> fireStartEvent() {
        return new StateWriter<StateKey>();
    }

    public static StateWriter<StateKey> createDefaultParams() {
        StateWriter<StateKey> paramsWriter = new StateWriter<StateKey>();
        // This false PARAM_1 is the initial state the root chooser step receives.
        paramsWriter.putBoolean(StateKey.PARAM_1, false);
        return paramsWriter;
    }
}
