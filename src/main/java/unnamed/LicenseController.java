package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Computes the license state, publishes it over CommandBus and drives the activation lifecycle.
 */
public class LicenseController extends AbstractHandlerOwner implements LicenseManager.Listener {
	private LicenseManager activator;

	@Override
	public void onStart() {
		if (isFeatureEnabled()) {
			LicenseState state = computeState();
			// For EXPIRE_SOON, listeners receive RESYNC_NEEDED first, and then EXPIRE_SOON itself
			// from applyState.
			if (state == LicenseState.EXPIRE_SOON) {
				CommandBus.dispatchEvent(ExtendedEventTypes.LICENSE_STATE, LicenseState.RESYNC_NEEDED);
			}

			applyState(state);
		}
		// The superclass start runs only after the state has been applied.
		super.onStart();
	}

	@Override
	public void onLegacy() {
		super.onLegacy();
		if (!StringUtils.isBlank(Settings3.getValue(PrefKeys.LEGACY_LICENSE))) {
			LicenseManager.clearLicense();
		}

	}

	@Handler(declaredIn = AntispamKeys.class, key = "${12}")
	public boolean isActivatorReady() {
		// "Ready" here means an activation is currently in progress.
		return activator != null && activator.isInProgress();
	}

	/**
	 * Pushes the credentials first, then the state and category events, then reinitializes the
	 * environment.
	 */
	private void applyState(LicenseState licenseState) {
		NativeEnvironment.setCredentials(LicenseUtils2.getLicenseState().getLicense().getPublicId(),
				LicenseUtils2.getLicenseState().getLicense().getUserName());
		CommandBus.dispatchEvent(ExtendedEventTypes.LICENSE_STATE, licenseState);
		CommandBus.dispatchEvent(ExtendedEventTypes.LICENSE_CATEGORY,
				LicenseUtils2.getLicenseState().getLicenseType());
		AppContext.getComponent(AppEnvironment.class).initEnvironment();
	}

	/**
	 * Resets the provider before reading. An expired premium after renewal wins and gives EXPIRED.
	 * A valid license is EXPIRE_SOON when restricted, otherwise VALID. An invalid license gives
	 * EXPIRED if it has expired, otherwise MISSING.
	 */
	private LicenseState computeState() {
		LicenseState state = LicenseState.MISSING;
		LicenseProvider licenseProvider = LicenseUtils2.getLicenseState();
		licenseProvider.reset();
		License licenseInfo = licenseProvider.getLicenseFor(LicenseCategory.PREMIUM);
		if (LicenseUtils2.isExpiredAfterRenewal(licenseInfo)) {
			state = LicenseState.EXPIRED;
		} else {
			if (LicenseUtils2.isCurrentLicenseValid()) {
				if (LicenseUtils2.isLicenseRestricted()) {
					state = LicenseState.EXPIRE_SOON;
				} else {
					state = LicenseState.VALID;
				}
			} else {
				if (LicenseUtils2.isCurrentExpired()) {
					state = LicenseState.EXPIRED;
				}
			}
		}
		return state;
	}

	@Handler(declaredIn = AntispamKeys.class, key = "${14}")
	public void onActivate(ActivationDescriptor activationDescriptor) {
		// An activation in progress is cancelled before a new one replaces it.
		if (isActivatorReady()) {
			deactivate();
		}
		startActivation(activationDescriptor);
	}

	private void startActivation(ActivationDescriptor activationDescriptor) {
		activator = new LicenseManager(this, activationDescriptor);
		activator.setForcePremiumExpired(LicenseUtils2.getLicenseState().isExpiringSoon());
		activator.start();
	}

	@Handler(declaredIn = AntispamKeys.class, key = "${15}")
	public void registerAttributes(List<Pair<FormFieldType, String>> registrationAttributes) {
		if (isActivatorReady()) {
			activator.activate(registrationAttributes);
		} else {
			Logger.log(16, LicenseController.class, new Object[]{"${52}"});
		}
	}

	@Handler(declaredIn = AntispamKeys.class, key = "${16}")
	public void deactivate() {
		// With no activation under way there is nothing to cancel.
		if (activator != null) {
			activator.cancel();
		}
		activator = null;
	}

	@Override
	public void onActivationResult(ActivationContext activationResult) {
		applyState(computeState());
		CommandBus.dispatchEvent(SettingProperties.activationResultProp, activationResult);
		AppContext.logEvent(ApplicationLog.class, "LCH: ", activationResult);
	}

	@Handler(declaredIn = AntispamKeys.class, key = "${17}")
	public void resetTrialFlag() {
		if ((Boolean) CommandBus.getEventValue(EventTypes.CAN_DISSOCIATE).getValue()) {
			CommandBus.sendCommand(EventTypes.DISSOCIATE, new AnonymousDissociationRequest(null));
		}
	}

	@Handler(declaredIn = AntispamKeys.class, key = "${13}")
	public void onLicenseTypeChanged2(LicenseCategory type) {
		LicenseManager3 lm = (LicenseManager3) LicenseUtils2.getLicenseState();
		// Premium is only flagged for pending removal here, while other categories are deleted at
		// once. The state is recomputed in both cases.
		if (type == LicenseCategory.PREMIUM) {
			Settings3.setValue(PrefKeys.PREMIUM_REMOVAL_PENDING, true);
		} else {
			lm.deleteLicense(type);
		}
		applyState(computeState());
	}

	@Override
	public void onReset() {
		// A licensed, restricted state reports RESYNC_NEEDED unless EXPIRE_SOON is already
		// published. Every other case recomputes and applies the state.
		if (LicenseUtils2.isLicensed() && LicenseUtils2.isLicenseRestricted()
				&& !LicenseState.EXPIRE_SOON.equals(CommandBus.getEventValue(ExtendedEventTypes.LICENSE_STATE))) {
			CommandBus.dispatchEvent(ExtendedEventTypes.LICENSE_STATE, LicenseState.RESYNC_NEEDED);
		} else {
			applyState(computeState());
		}
	}
}
