/*
 * Builds the portal setup wizard as a chain of steps. A pre-step, entered only while no account is
 * associated, shows the not-signed-in page and branches to login or registration, each ending at a
 * progress page. Then come a permission step on API level 23 or later, a check task, the password,
 * contact-details and device-admin pages each behind its own enabled condition, the finish page
 * and a return step. Resetting dispatches true under a settings key. The wizard is applicable when
 * the base check passes or no account is associated.
 */
package unnamed;

import static unnamed.StepTreeBuilder.EventSource.FROM_CURRENT;
import static unnamed.StepTreeBuilder.EventSource.FROM_PREVIOUS;
import static unnamed.Transitions.defaultTransition;
import static unnamed.Transitions.stepTransition;

import android.support.annotation.NonNull;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;
import java.util.Map;

@AnalyticsName("Portal")
public class PortalWizard extends FeatureWizardBase {
  @Override
  public Transition createTransition(final Map<DataStore.DataKey, Object> parameters) {
    final StepTreeBuilder builder = new StepTreeBuilder();

    // A progress weight of 0 keeps the sign-in branch from adding to the wizard's progress.
    builder.addStep(createPreStep().setEnterCondition(createWizardCheck()).setProgressWeight(0))
        .transitionFrom(FROM_CURRENT);

    // Runtime permission requests exist only from API level 23, so older devices skip this step.
    if (Clock.isApiLevelAtLeast(23)) {
      builder.addStepDefault(buildPermissionTask());
    }

    builder.addStepDefault(buildCheckTask());
    builder.addStepDefault(WizardSteps.openPage(CreatePasswordPage.class, OpenPageStep.FLAG_RETAIN).addEnabledCondition(secondFlagCondition()));
    builder.addStepDefault(WizardSteps.openPage(ContactDetailsPage.class, OpenPageStep.FLAG_RETAIN).addEnabledCondition(contactDetailCondition()));
    builder.addStepDefault(WizardSteps.openPage(DeviceAdminPage.class, OpenPageStep.FLAG_RETAIN).addEnabledCondition(featureFlagCondition()));
    builder.addStepDefault(WizardSteps.openPage(FinishPage.class, 0).setProgressWeight(0));
    builder.addStepDefault(WizardSteps.returnStep());

    return stepTransition(builder.getFirstStep());
  }

  private Step createPreStep() {
    final StepTreeBuilder builder = new StepTreeBuilder();
    builder.addStep(WizardSteps.openPage(NotSignedPage.class, 0)).transitionFrom(FROM_CURRENT).mark();

    // Each branch starts from a copy of this builder and adds its first step behind a different
    // action from the not-signed-in page.
    builder
        .copy()
        .addStep(createLoginSteps().getFirstStep())
        .transitionWith(FROM_PREVIOUS, NotSignedPage.SIGN_IN_ACTION)
        .transitionFrom(FROM_CURRENT);
    builder
        .copy()
        .addStep(createRegisterSteps().getFirstStep())
        .transitionWith(FROM_PREVIOUS, NotSignedPage.REGISTER_NEW_ACCOUNT)
        .transitionFrom(FROM_CURRENT);

    // Wraps the branch tree as one step, so the outer chain treats sign-in or registration as a
    // single step.
    return new TransitionStep(stepTransition(builder.getFirstStep()));
  }

  private StepTreeBuilder createRegisterSteps() {
    final StepTreeBuilder steps = new StepTreeBuilder();

    // create account step 1
    steps.addStep(WizardSteps.openPage(CreateAccountStep1Page.class, 0)).mark();

    // create account step 2
    steps.addStep(WizardSteps.openPage(CreateAccountStep2Page.class, 0))
        .transitionFrom(FROM_PREVIOUS)
        .transitionFrom(FROM_CURRENT)
        .mark();

    // progress page
    steps.addStep(WizardSteps.openPage(PortalWizardProgressPage.class, 0).setInitialState(PortalWizardProgressPage.createParams(PortalWizardProgressPage.PortalMode.REGISTERING)))
        .transitionFrom(FROM_PREVIOUS)
        .transitionFrom(FROM_CURRENT)
        .transitionWith(FROM_CURRENT, PortalWizardProgressPage.activationRetryEvent);
    // NEXT from the progress page takes the default transition, which leaves the branch.
    steps.transitionWithEvent(FROM_CURRENT, Event.NEXT, defaultTransition());

    return steps;
  }

  private StepTreeBuilder createLoginSteps() {
    final StepTreeBuilder steps = new StepTreeBuilder();

    // login step
    steps.addStep(WizardSteps.openPage(LoginPage.class, 0)).mark();

    // progress page
    steps.addStep(WizardSteps.openPage(PortalWizardProgressPage.class, 0).setInitialState(PortalWizardProgressPage.createParams(PortalWizardProgressPage.PortalMode.LOGGING_IN)))
        .transitionFrom(FROM_PREVIOUS)
        .transitionFrom(FROM_CURRENT)
        .transitionWith(FROM_CURRENT, PortalWizardProgressPage.activationRetryEvent);
    steps.transitionWithEvent(FROM_CURRENT, Event.NEXT, defaultTransition());

    return steps;
  }

  /**
   * Condition for entering the sign-in / registration steps.
   */
  @NonNull
  protected static Condition2 createWizardCheck() {
    // Holds only while the portal account is not associated.
    return Conditions.valueEquals(AntiTheftSettingKeys.booleanKey4, Boolean.FALSE);
  }

  @Override
  protected List<PermissionDescriptor> getPermissions() {
    return AntitheftPermissions.remoteLockPermissions();
  }

  @Override
  protected PermissionFeature getContactPermissionRequest() {
    return AntitheftPermissions.portalRequest;
  }

  @Override
  protected void onReset() {
    CommandBus.dispatch(AntiTheftSettingKeys.booleanReverseKey3, Boolean.TRUE);
  }

  @Override
  public boolean isApplicable() {
    // Evaluated with an empty data store, so no wizard data feeds into the association check.
    return super.isApplicable() || createWizardCheck().evaluate(new DataStore.NullDataStore());
  }
}
