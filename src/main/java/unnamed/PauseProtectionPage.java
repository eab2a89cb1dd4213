/*
 * Wizard activity whose step tree starts at LockWrongCodePage and can branch to ContactOwnerPage;
 * two handlers toggle the page fragment's deactivated content and create its buttons bar.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.Map;

public class PauseProtectionPage extends SimpleWizardActivity {

    @Handler(declaredIn = Settings2.class, key = "${750}")
    public void pauseProtection(Boolean temporaryDeactivate) {
        // Does nothing unless the current page fragment is a ToggleablePageFragment; a null
        // fragment fails instanceof too.
        if (getPageFragment() instanceof ToggleablePageFragment) {
            ((ToggleablePageFragment) getPageFragment()).setContentDeactivated(temporaryDeactivate);
        }
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        // Clears any deactivated state before the base attach runs.
        pauseProtection(false);
        super.attachPage(pageFrame);
    }

    @Override
    protected TransitionFactory getTreeBuilder() {
        return new TransitionFactory() {
            @Override
            public Transition createTransition(Map<DataStore.DataKey, Object> parameters) {
                StepTreeBuilder builder = new StepTreeBuilder();
                builder.addStep(WizardSteps.openPage(LockWrongCodePage.class, 0))
                        .transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);
                // ContactOwnerPage is entered when the previous step emits
                // LockDevicePage.contactOwnerSource; both steps go back to the default previous
                // step.
                builder.addStep(WizardSteps.openPage(ContactOwnerPage.class, 0)).
                        transitionWith(StepTreeBuilder.EventSource.FROM_PREVIOUS, LockDevicePage.contactOwnerSource).
                        transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);
                return Transitions.stepTransition(builder.getFirstStep());
            }
        };
    }

    @Handler(declaredIn = Settings2.class, key = "${748}")
    public void fireStartEvent() {
        // Unlike pauseProtection this casts without a check, so the current fragment must be a
        // ToggleablePageFragment.
        ToggleablePageFragment page = (ToggleablePageFragment) getPageFragment();
        page.createButtonsBarManager();
    }
}
