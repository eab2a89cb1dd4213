/*
 * Three triggers lead to sendRequestIfChanged: a push registration event, a license type change
 * and a change of the license category setting. It builds the request from a template, hashes it,
 * and dispatches it only when the hash differs from the one stored in settings. The stored hash is
 * replaced only when a request succeeds, and an event handler can clear it to force the next send.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Sends a seat data update request when the push registration, the license type or a watched setting changes.
 */
public class PushRegistrationHandler extends AbstractHandlerOwner implements SettingListener {

    @Override
    public void onLegacyStop() {
        // Registers the license category listener when the legacy stop callback runs.
        super.onLegacyStop();
        Settings3.addListener(SettingKeys.LICENSE_CATEGORY, this);
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory licenseCategory) {
        sendRequestIfChanged();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${336}")
    public void onPushMessagingRegistration(PushRegistration pushMessagingRegistration) {
        sendRequestIfChanged();
    }

    /**
     * @see SettingListener#onSettingChanged(SettingKey, Object, ListChangeType)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        if (settingKey == SettingKeys.LICENSE_CATEGORY) {
            sendRequestIfChanged();
        }
    }

    /**
     * Clears hash stored in {@link SettingKeys#SEAT_DATA_REQUEST_HASH}, causes new requests to be sent
     */
    @Handler(declaredIn = EventTypes.class, key = "${214}")
    public void clearRequestHash() {
        // With the stored hash null, the next comparison always differs, so the next trigger sends
        // a request.
        Settings3.setValue(SettingKeys.SEAT_DATA_REQUEST_HASH, null);
    }

    public void sendRequestIfChanged() {
        if (isEnabled()) {
            // The request is built and hashed on every enabled trigger but dispatched only when
            // its hash has changed.
            final UpdateSeatDataRequest request = new UpdateSeatDataRequest(buildRequestTemplate().build());
            final String requestXmlHash = SeatHelper.computeRequestHash(request);
            if (isHashChanged(requestXmlHash)) {
                request.setResultListener(new EcpRequest.ResultListener<Void>() {
                    @Override
                    public void onResult(EcpResult<Void> data) {
                        // The hash is stored only on success, so a failed request keeps the old
                        // hash and the next trigger sends again.
                        Settings3.setValue(SettingKeys.SEAT_DATA_REQUEST_HASH, requestXmlHash);
                    }

                    @Override
                    public void onError(long errorCode) {
                        // no need to handle anything for now
                    }
                });

                CommandBus.dispatch(EventTypes.SEND_ECP_REQUEST, request);
            }
        }
    }

    protected boolean isHashChanged(String requestXmlHash) {
        boolean result = false;
        // A stored null never equals the new hash, so a first run or a cleared hash counts as
        // changed.
        if (!requestXmlHash.equals(Settings3.getValue(SettingKeys.SEAT_DATA_REQUEST_HASH))) {
            result = true;
        }
        return result;
    }

    protected SeatData.SeatDataBuilder buildRequestTemplate() {
        // Blanks the IMSI, subscriber id and seat id and sets product code 0 on the helper's
        // builder before the hash is taken.
        return SeatHelper.newSeatDataBuilder()
                .setImsi("")
                .setSubscriberId("")
                .setSeatId("")
                .setProductCode(0);
    }

    protected boolean isEnabled() {
        return CommandBus.query(EventTypes.IS_SEAT_DATA_UPDATE_ENABLED).getData();
    }

}
