/*
 * Wizard activity inside a parent wizard that leads through unlocking the device and, from there,
 * resetting a forgotten password. The transition factory builds a step tree with a lock-device
 * root, a contact-owner branch, and an unlock step. A forgot-password event on the unlock step
 * opens a chooser whose events lead to the offline, offline-call, portal, trusted-friends and
 * email reset pages, and each page goes back to its previous step. Two bus handlers act on the
 * current page fragment as a ToggleablePageFragment: one turns its content off or on, the other
 * creates its button bar.
 */
package unnamed;

import static unnamed.StepTreeBuilder.EventSource.FROM_CURRENT;
import static unnamed.StepTreeBuilder.EventSource.FROM_PREVIOUS;
import static unnamed.StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.Map;

/**
 * Stránka okna Antitheftu s návodom na postup pri obnove hesla.
 *
 */
public class PasswordResetPage extends SimpleWizardActivity {

    /**
     * Dočasne deaktivuje obsah stránky.
     *
     * @param deactivate true = deaktivovať.
     */
    @Handler(declaredIn = Settings2.class, key = "${750}")
    public void onTemporaryDeactivate(Boolean deactivate) {
        // A fragment of any other type is left unchanged.
        if (getPageFragment() instanceof ToggleablePageFragment) {
            ((ToggleablePageFragment) getPageFragment()).setContentDeactivated(deactivate);
        }
    }

    /**
     * Parent tejto stránky je wizard.
     *
     * @param pageFragment {@inheritDoc}
     */
    @Override
    public void attachPage(PageFragment pageFragment) {
        // Set before the base attach, so the base class sees that the page fragment belongs to the
        // parent wizard.
        setOwnsPage(false);
        super.attachPage(pageFragment);
    }

    @Override
    protected TransitionFactory createTransitionFactory() {
        return new TransitionFactory() {
            @Override
            public Transition createTransition(Map<DataStore.DataKey, Object> params) {
                final StepTreeBuilder builder = new StepTreeBuilder();
                builder.addStep(WizardSteps.openPage(LockDevicePage.class, 0)); // first step.

                // A copy taken at this point adds its step after the lock-device step, as a branch
                // beside the main chain.
                final StepTreeBuilder forgotPasswordSubtree = builder.copy();
                // Entered only on the lock page's contact-owner event; going back from it returns
                // to the previous step.
                forgotPasswordSubtree.addStep(WizardSteps.openPage(ContactOwnerPage.class, 0))
                        .transitionWith(FROM_PREVIOUS, LockDevicePage.contactOwnerSource)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                // The main chain goes on from the lock page to the unlock page.
                builder.addStep(createUnlockStep()).transitionFrom(FROM_PREVIOUS)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                // Copied after the unlock step, so the reset chooser is reached only by the unlock
                // page's forgot-password event.
                final StepTreeBuilder passwordResetSubtree = builder.copy();
                passwordResetSubtree.addStep(WizardSteps.openPage(PasswordResetPage2.class, 0))
                                .transitionWith(FROM_PREVIOUS, UnlockDevicePage.forgotPasswordSource)
                                .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                // Each copy below starts from passwordResetSubtree after its chooser step, so the
                // five reset pages are siblings under PasswordResetPage2, and each one is chosen
                // by its own event.
                final StepTreeBuilder offlinePasswordResetSubtree = passwordResetSubtree.copy();
                offlinePasswordResetSubtree.addStep(WizardSteps.openPage(OfflinePasswordResetPage.class, 0))
                        .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_OFFLINE_RESET)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                final StepTreeBuilder offlineCallPasswordResetSubtree = passwordResetSubtree.copy();
                // Opened with createParams(true); PasswordResetSubtreePage opens the same page
                // with false.
                offlineCallPasswordResetSubtree.addStep(WizardSteps.openPage(CustomerCarePasswordResetPage.class, 0)
                                .setInitialState(CustomerCarePasswordResetPage.createParams(true)))
                        .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_OFFLINE_CALL_RESET)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                final StepTreeBuilder portalPasswordResetSubtree = passwordResetSubtree.copy();
                portalPasswordResetSubtree.addStep(WizardSteps.openPage(PortalPasswordResetPage.class, 0))
                        .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_PORTAL_RESET)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                final StepTreeBuilder trustedFriendsPasswordResetSubtree = passwordResetSubtree.copy();
                trustedFriendsPasswordResetSubtree.addStep(WizardSteps.openPage(TrustedFriendsPasswordResetPage.class, 0))
                        .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_TRUSTED_FRIENDS_RESET)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                final StepTreeBuilder emailPasswordResetSubtree = passwordResetSubtree.copy();
                emailPasswordResetSubtree.addStep(WizardSteps.openPage(EmailPasswordResetPage.class, 0))
                        .transitionWith(FROM_PREVIOUS, PasswordResetPage2.EVENT_EMAIL_RESET)
                        .transitionTo(FROM_CURRENT, DEFAULT_PREVIOUS_STEP);

                // Only the root step is passed on; the branches are reached through the links
                // added above.
                return Transitions.stepTransition(builder.getFirstStep());
            }
        };
    }

    private OpenPageStep<?> createUnlockStep() {
        return WizardSteps.openPage(UnlockDevicePage.class, 0);
    }

    @Handler(declaredIn = Settings2.class, key = "${748}")
    public void fireStartEvent() {
        // Assumes the current fragment is a ToggleablePageFragment; it is cast without a check.
        final ToggleablePageFragment pageFragment = (ToggleablePageFragment) getPageFragment();
        pageFragment.createButtonsBarManager();
    }

    @Override
    protected void cleanUp() {
        ToggleablePageFragment pageController = ((ToggleablePageFragment) getPageFragment());
        // The fragment may be null here; the base cleanup runs in either case, after the fragment
        // is destroyed.
        if (pageController != null) {
            pageController.onDestroy();
        }
        super.cleanUp();
    }
}
