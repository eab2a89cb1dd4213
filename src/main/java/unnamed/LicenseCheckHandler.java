/*
 * Handles LICENSE_CHECK_MODULE. It sends a premium license check for a registered seat, and when
 * that check comes back with one of four listed server errors it falls back to automatic
 * activation with the same activation tag.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class LicenseCheckHandler extends ActivationHandlerBase {
    // Server errors after which automatic activation is attempted
    private static final long[] errorCodes = new long[]{
            542220289,
            542220290,
            542220291,
            542220292

    };

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.LICENSE_CHECK_MODULE;
    }

    @Override
    protected boolean computeAvailable() {
        return true;
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${37}")
    private void onCheckRequest(ActivationRequest activationData) {
        // UpgradeSettings.seatId resolves to the inherited PrefKeys.seatId that
        // ActivationResultHandler2 stores after registration, so no check is sent before a seat
        // exists.
        if (StringUtils.isBlank(Settings3.getValue(UpgradeSettings.seatId))) {
            Logger.log(16, getClass(), "${1101}" + "${1102}" + isFeatureEnabled() + "${1103}" + LicenseUtils2.getLicenseState().getLicense().toString());
            return;
        }
        if (activationData == null) {
            Logger.log(16, getClass(), "${1104}");
            return;
        }

        // Check requests carry an empty ActivationCommand and go on contactListKey, whereas the
        // activation handlers use contactPropKey.
        ActivationDescriptor request = new ActivationDescriptor(getHandlerType(), new ActivationCommand(), LicenseCategory.PREMIUM);
        request.setActivationType(activationData.getActivationType());
        CommandBus.send(AntispamKeys.contactListKey, request);
    }

    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    private void onActivationResult(ActivationContext result) {
        // Results from other modules are ignored, even when the server code matches.
        if (result.getModule() == getHandlerType() && isKnownError(result.getResult().getServer())) {
            CommandBus.sendToModule(ProductModule.AUTOMATIC_ACTIVATION, AntitheftSettingKeys.activate, new ActivationRequest(result.getActivationTag()));
        }
    }

    private boolean isKnownError(long errorCode) {
        boolean result = false;
        for (final long code : errorCodes) {
            if (code == errorCode) {
                result = true;
                break;
            }
        }
        return result;
    }
}
