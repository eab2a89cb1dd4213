/*
 * Builds the startup wizard as a chain of steps. Steps with a condition are shown only when it
 * holds, and each step links back to its default previous step. The resulting transition enters
 * the first step, the licence group. Some steps are added or skipped while the transition is being
 * built: the permission step depends on the API level, and the settings page depends on the
 * install source and the device.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@AnalyticsName("Startup")
public class StartupFlowBuilder implements TransitionFactory {

	@Override
	public Transition createTransition(Map<DataStore.DataKey, Object> parameters) {
		// Each step below is tied to the one added before it through
		// transitionFrom(FROM_PREVIOUS), so the order of the add calls is the order the wizard
		// follows.
		StepTreeBuilder builder = new StepTreeBuilder();

		// The two licence pages come from their own builder and are added here as one step.
		builder.addStep(createEulaSteps()).mark();

		// Shown only when the CONDITIONAL_STARTUP_PAGE_ENABLED command result equals TRUE. EXIT
		// from this page is turned into a BACK event.
		builder.addStep(WizardSteps
				.openPage(ConditionalStartupPage.class, 0)
				.addEnabledCondition(Conditions.commandResultEquals(EventTypes.CONDITIONAL_STARTUP_PAGE_ENABLED, Boolean.TRUE)))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP)
				.transitionWithEvent(StepTreeBuilder.EventSource.FROM_CURRENT, Event.EXIT,
						Transitions.eventTransition(Event.BACK)).mark();

		// User consent; EXIT (its Back) returns to the step it was entered from, as BACK does.
		Step consentStep = WizardSteps.openPage(UserConsentPage2.class, 0);
		builder.addStep(consentStep)
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP)
				.transitionWithEvent(StepTreeBuilder.EventSource.FROM_CURRENT, Event.EXIT,
						Transitions.backTransition(consentStep)).mark();

		// The two settings pages are gated on the presence of their setting keys and skip
		// validation through FLAG_SKIP_VALIDATION.
		builder.addStep(WizardSteps
				.openPage(EnableLiveGridPage.class, OpenPageStep.FLAG_SKIP_VALIDATION)
				.addEnabledCondition(Conditions.any(Conditions.keyPresent(AntivirusSettings.REAL_TIME_PROTECTION))))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP).mark();

		builder.addStep(WizardSteps
				.openPage(EnablePuaPage.class, OpenPageStep.FLAG_SKIP_VALIDATION)
				.addEnabledCondition(Conditions.any(Conditions.keyPresent(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS))))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP).mark();

		// Runtime permissions exist from API 23 (M) on, so this step is added only there. Its
		// initial state carries a request for phone state and storage read, and it is enabled only
		// when those permissions are still required.
		if (DeviceInfo.isApiLevelAtLeast(Build.VERSION_CODES.M)) {
			PermissionFeature startupFeature = new PermissionFeature(R.string.startup_permission_request);
			List<PermissionDescriptor> permissionList = Arrays.asList(
					new PermissionDescriptor(R.string.permission_read_phone_info,
							R.string.startup_permission_desc_read_phone_state,
							Manifest.permission.READ_PHONE_STATE),
					ProtectionRequirements.READ_STORAGE_PERMISSION);

			builder.addStep(
					WizardSteps.openPage(PermissionsStepFragment.class,
							0)
							.setInitialState(PermissionsStepFragment.writeRequest(new StateWriter<StateKey>(),
									new PermissionRequest(startupFeature, permissionList)))
							.addEnabledCondition(Conditions.requiresPermissions(
									PermissionDescriptor.collectPermissions(permissionList))))
					.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
					.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);
		}

		// The package name is compared with a fixed string. The settings page is added only when
		// the app is not preinstalled, is not that package, and the device has the ROM settings
		// screen.
		Boolean isGooglePlayVersion = "com.quanorix.ems2.gp".equals(AppInfo.getPackageName2());
		if (!AppInfo.isPreinstalled() && !isGooglePlayVersion && NativeIntents.hasRomSettings()) {
			builder.addStep(
					WizardSteps.openPage(HuaweiRomSupportPage.class,
							0))
					.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
					.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);
		}

		// Insert email activation step
		builder
			.addStep(WizardSteps
				.openPage(EmailActivationScreen.class, 0)
				.addEnabledCondition(Conditions.expressionTrue(Expressions.fromValue(
					Boolean.valueOf(ProductConfig.getInstance().emailActivationAvailable)))))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT,
					StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);

		// Conditions.always keeps the buy page in every run. Its initial state marks the purchase
		// source as STARTUP.
		builder
			.addStep(WizardSteps.openPage(BuyLicensePage.class,
				OpenPageStep.FLAG_SKIP_VALIDATION)
				.setInitialState(BuyLicensePage.createArguments(PurchaseSource.STARTUP))
				.addEnabledCondition(Conditions.always()))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT,
					StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP);

		// The settings are finished, show the last screen
		builder.addStep(WizardSteps.openPage(StartupWizardFinishedPage.class,
				0))
				.transitionFrom(StepTreeBuilder.EventSource.FROM_PREVIOUS)
				.transitionTo(StepTreeBuilder.EventSource.FROM_CURRENT, StepTreeBuilder.TargetStepType.DEFAULT_PREVIOUS_STEP)
				.transitionWithEvent(StepTreeBuilder.EventSource.FROM_CURRENT, Event.FINISH,
						Transitions.defaultTransition())
				.transitionWithEvent(StepTreeBuilder.EventSource.FROM_CURRENT, Event.NEXT,
						Transitions.eventTransition(Event.FINISH));

		// Returns a transition into the first step added, the licence group.
		return Transitions.stepTransition(builder.getFirstStep());
	}

	/**
	 * Two-step group. On the acceptance page, both the plain back transition and EXIT become BACK
	 * events. The licence text page is entered from the acceptance page only through
	 * EulaPage2.showEulaEvent.
	 */
	private static Step createEulaSteps() {
		StepTreeBuilder builder = new StepTreeBuilder();

		// Accept the Eula
		builder.addStep(WizardSteps.openPage(EulaPage2.class, 0))
				.transitionWithTransition(StepTreeBuilder.EventSource.FROM_CURRENT,
						Transitions.eventTransition(Event.BACK))
				.transitionWithEvent(StepTreeBuilder.EventSource.FROM_CURRENT,
						Event.EXIT,
						Transitions.eventTransition(Event.BACK)).mark()

		// Show the Eula
				.addStep(WizardSteps.openPage(EulaPage.class, 0))
				.transitionWith(StepTreeBuilder.EventSource.FROM_PREVIOUS,
						EulaPage2.showEulaEvent)
				.transitionFrom(StepTreeBuilder.EventSource.FROM_CURRENT);

		return builder.getFirstStep();
	}

}
