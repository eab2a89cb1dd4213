/*
 * Builds the SIM Guard setup wizard as a linear chain of steps. It starts with a permission step
 * on API 23 and above and a check step. Then come the password, contact details, device admin,
 * add-current-SIM and add-trusted-friend pages, each skippable by its condition, followed by a
 * finish page with result code 0 and a return step. isApplicable also returns true when the
 * trusted-notifications condition holds against an empty data store. onReset sets
 * AntispamSettings2.ruleAllowed back to true.
 */
package unnamed;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;
import java.util.Map;

@AnalyticsName("SIM Guard")
public class SimGuardFeatureWizard extends FeatureWizardBase {

  @Override
  public Transition createTransition(Map<DataStore.DataKey, Object> arguments) {
    StepTreeBuilder stepBuilder = new StepTreeBuilder();

    // Android grants permissions at runtime only from API level 23, so older devices skip the
    // permission step.
    if (Clock.isApiLevelAtLeast(23)) {
      stepBuilder.addStepDefault(buildPermissionTask());
    }
    stepBuilder.addStepDefault(buildCheckTask());

    stepBuilder.addStepDefault(WizardSteps.openPage(CreatePasswordPage.class, OpenPageStep.FLAG_RETAIN)
         .addDisabledCondition(secondFlagCondition()));

    stepBuilder.addStepDefault(WizardSteps.openPage(ContactDetailsPage.class, OpenPageStep.FLAG_RETAIN)
         .addDisabledCondition(contactDetailCondition()));

    stepBuilder.addStepDefault(WizardSteps.openPage(DeviceAdminPage.class, OpenPageStep.FLAG_RETAIN)
         .addDisabledCondition(featureFlagCondition()));

    stepBuilder.addStepDefault(WizardSteps.openPage(AddCurrentSimPage.class, OpenPageStep.FLAG_RETAIN)
         .addDisabledCondition(getTrustedNotificationsSetting())
         .addEnabledCondition(getTrustedNotificationsSetting()));

    stepBuilder.addStepDefault(WizardSteps.openPage(AddTrustedFriendPage.class, OpenPageStep.FLAG_RETAIN)
         .addDisabledCondition(getTrustedFriendsCountSetting())
         .addEnabledCondition(getTrustedFriendsCountSetting()));

    // Unlike the setup pages, the finish page is opened with flags 0 and sets result code 0.
    stepBuilder.addStepDefault(WizardSteps.openPage(FinishPage.class, 0).setResultCode(0));

    stepBuilder.addStepDefault(WizardSteps.returnStep());

    return Transitions.stepTransition(stepBuilder.getFirstStep());
  }

  @Override
  protected List<PermissionDescriptor> getPermissions() {
    return AntitheftPermissions.simGuardPermissions();
  }

  @Override
  protected PermissionFeature getContactPermissionRequest() {
    return AntitheftPermissions.simGuardFeatureRequest;
  }

  private Condition2 getTrustedNotificationsSetting() {
    return Conditions.valueEquals(AntispamSettings2.ruleEnabled, Boolean.valueOf(false));
  }

  /**
   * Holds when AntispamSettings2.whenCount equals 0; it controls the add-trusted-friend step.
   */
  private Condition2 getTrustedFriendsCountSetting() {
    return Conditions.valueEquals(AntispamSettings2.whenCount, Integer.valueOf(0));
  }

  @Override
  protected void onReset() {
    CommandBus.runWith(AntispamSettings2.ruleAllowed, Boolean.valueOf(true));
  }

  @Override
  public boolean isApplicable() {
    // NullDataStore lets the condition be checked outside a running wizard, with no arguments.
    return super.isApplicable() || getTrustedNotificationsSetting().evaluate(new DataStore.NullDataStore());
  }

}
