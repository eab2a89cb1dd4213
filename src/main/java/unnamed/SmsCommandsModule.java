/*
 * Builds the SMS commands setup wizard as a fixed sequence of steps. The sequence is a permission
 * step, a check task, the password, contact, device admin, info and SMS password pages, a finish
 * page and a return step. Each of these pages except finish carries a disabled condition built
 * from stored settings and is opened with FLAG_RETAIN.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;
import java.util.Map;

@AnalyticsName(value = "SMS Commands")
public class SmsCommandsModule extends FeatureWizardBase {
    @Override
    public Transition createTransition(Map<DataStore.DataKey, Object> parameters) {
        StepTreeBuilder builder = new StepTreeBuilder();
        // Android runtime permissions exist from API level 23, so the permission step is added
        // only on those devices.
        if (Clock.isApiLevelAtLeast(23)) {
            builder.addStepDefault(buildPermissionTask());
        }
        builder.addStepDefault(buildCheckTask());
        builder.addStepDefault(WizardSteps.openPage(CreatePasswordPage.class, OpenPageStep.FLAG_RETAIN).addDisabledCondition(secondFlagCondition()));
        builder.addStepDefault(WizardSteps.openPage(ContactDetailsPage.class, OpenPageStep.FLAG_RETAIN).addDisabledCondition(contactDetailCondition()));
        builder.addStepDefault(WizardSteps.openPage(DeviceAdminPage.class, OpenPageStep.FLAG_RETAIN).addDisabledCondition(featureFlagCondition()));
        // The info page has no input fields, and it is the only step that also skips validation.
        builder.addStepDefault(WizardSteps.openPage(SmsCommandsInfoPage.class, OpenPageStep.FLAG_SKIP_VALIDATION | OpenPageStep.FLAG_RETAIN).addDisabledCondition(getSmsCommandsEnabledState()));
        builder.addStepDefault(WizardSteps.openPage(CreateSmsPasswordPage.class, OpenPageStep.FLAG_RETAIN).addDisabledCondition(getSmsDefaultFilter()));
        builder.addStepDefault(WizardSteps.openPage(FinishPage.class, 0).setProgressWeight(0));
        builder.addStepDefault(WizardSteps.returnStep());

        return Transitions.stepTransition(builder.getFirstStep());
    }

    @Override protected void onReset() {
        CommandBus.setSetting(AntiTheftSettingKeys.booleanReverseKey2, true);
    }

    @Override
    protected PermissionFeature getContactPermissionRequest() {
        return AntitheftPermissions.simGuardRequest;
    }

    @Override protected List<PermissionDescriptor> getPermissions() {
        return AntitheftPermissions.fullPermissions();
    }

    @NonNull
    public static Condition2 getSmsDefaultFilter() {
        // True only when both the booleanKey3 setting and the SMS master-password setting are
        // false.
        return Conditions.all(Conditions.valueEquals(AntiTheftSettingKeys.booleanKey3, false),
                              Conditions.valueEquals(AntitheftSettings.smsCommandsMasterPasswordSetting, false));
    }

    protected static Condition2 getSmsCommandsEnabledState() {
        return Conditions.valueEquals(AntitheftSettings.smsCommandsPageDisplayedSetting, false);
    }

    @Override
    public boolean isApplicable() {
        // Applicable if the base check passes or the SMS default filter holds, evaluated against
        // an empty NullDataStore rather than wizard parameters.
        return super.isApplicable() || getSmsDefaultFilter().evaluate(new DataStore.NullDataStore());
    }
}
