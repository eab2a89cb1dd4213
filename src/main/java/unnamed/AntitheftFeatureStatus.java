/*
 * Reports the two anti-theft feature states as part of the seat data and sends an update only when
 * the request content differs from what was last confirmed. sendRequestIfChanged builds the
 * request from buildRequestTemplate, which adds the features from buildFeatures, then hashes it
 * and asks isHashChanged whether it is new. A portal state change triggers the same path. The new
 * hash is saved only in onResult, not in onError. GeneralSettingKeys.FLAG_ENABLED is set true
 * right after the request is dispatched and set false when a result or an error arrives.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.List;

public class AntitheftFeatureStatus extends PushRegistrationHandler {

	@Override
	protected SeatData.SeatDataBuilder buildRequestTemplate() {
		SeatData.SeatDataBuilder seatDataBuilder = super.buildRequestTemplate();
		seatDataBuilder.setEcpFeatures(buildFeatures());
		return seatDataBuilder;
	}

	@Override
	protected boolean isEnabled() {
		Boolean result = CommandBus.send(AntiTheftSettingKeys.booleanKey2).get();
		// A null reply counts as disabled, so the unboxing never sees null.
		return result != null && result;
	}

	@Handler(declaredIn = GeneralSettingKeys.class, key = "${1149}")
	public void onPortalStateChanged(boolean isActive) {
		sendRequestIfChanged();
	}

	private List<ActivationState3> buildFeatures() {
		List<ActivationState3> antiTheftFeatures = new ArrayList<ActivationState3>();

		LicenseType featureSet = LicenseUtils2.getFeatureSet();
		boolean isPortalEnabled = Settings3.getValue(AntitheftSettings.portalActiveSetting);

		// Both feature types are always listed, each with its own active or inactive state.
		antiTheftFeatures.add(buildFeature(ActivationState3.TypeValue.AT_BASIC, featureSet, isPortalEnabled));
		antiTheftFeatures.add(buildFeature(ActivationState3.TypeValue.AT_FULL, featureSet, isPortalEnabled));

		return antiTheftFeatures;
	}

	/**
	 * At most one type ends up active. With the portal on, FREE activates AT_BASIC and PREMIUM
	 * activates AT_FULL; any other license, or the portal off, leaves both inactive. For example,
	 * PREMIUM with the portal on gives AT_BASIC inactive and AT_FULL active.
	 */
	private ActivationState3 buildFeature(ActivationState3.TypeValue type, LicenseType featureSet, boolean isPortalEnabled) {
		ActivationState3.StateValue state = ActivationState3.StateValue.STATE_INACTIVE;
		if (isPortalEnabled
				&& ((featureSet == LicenseType.FREE && type == ActivationState3.TypeValue.AT_BASIC) || (featureSet == LicenseType.PREMIUM && type == ActivationState3.TypeValue.AT_FULL))) {
			state = ActivationState3.StateValue.STATE_ACTIVE;
		}
		return new ActivationState3(type, state);
	}

	@Override
	public void sendRequestIfChanged() {
		if (isEnabled()) {
			UpdateSeatDataRequest request = new UpdateSeatDataRequest(buildRequestTemplate().build());
			// Declared final so the anonymous listener below can capture it and store it once the
			// result arrives.
			final String requestXmlHash = SeatHelper.computeRequestHash(request);

			if (isHashChanged(requestXmlHash)) {
				request.setResultListener(new EcpRequest.ResultListener<Void>() {

					@Override
					public void onResult(EcpResult<Void> result) {
						Settings3.setValue(AntitheftSettings.lastRequestHashSetting, requestXmlHash);
						CommandBus.send(GeneralSettingKeys.FLAG_ENABLED, false);
					}

					@Override
					public void onError(long errorCode) {
						CommandBus.send(GeneralSettingKeys.FLAG_ENABLED, false);
					}
				});

				// The request is dispatched before the flag is raised; the listener lowers the
				// flag again on either outcome.
				CommandBus.send(EventTypes.SEND_SEAT_UPDATE, request);
				CommandBus.send(GeneralSettingKeys.FLAG_ENABLED, true);
			}
		}
	}
}
