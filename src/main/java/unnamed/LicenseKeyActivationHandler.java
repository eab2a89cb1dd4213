/*
 * Handles LICENSE_KEY_ACTIVATION. It turns the key from LicenseInfo into a premium activation
 * request built like the automatic one, but with the key as a license node and only premium
 * product codes, and sends it on contactPropKey. Its builders duplicate those of
 * AutomaticActivationHandler rather than inherit them, so a change to one is not picked up by the
 * other.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class LicenseKeyActivationHandler extends ActivationHandlerBase {
    @Override
    public ProductModule getHandlerType() {
        return ProductModule.LICENSE_KEY_ACTIVATION;
    }

    @Override
    public boolean computeAvailable() {
        return true;
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${34}")
    public void onKeyActivation(LicenseInfo params) {
        ActivationCommand activationRequest = new ActivationCommand.ActivationCommandBuilder()
                .withProperties(buildKeyRequest(params.getKey()).buildProperties())
                .withApplicationProperty(buildLicenseTypes().build())
                .withRegistrationProperty(buildContext().build())
                .withAssociation(buildSettings().build())
                .build();

        ActivationDescriptor request = new ActivationDescriptor(getHandlerType(), activationRequest, LicenseCategory.PREMIUM);
        // The export flag comes from the caller, while the activation type is always
        // FRONTEND_ACTIVATION regardless of what started the request.
        request.setExport(params.isExport());
        request.setActivationType(ActivationRequest.ActivationType.FRONTEND_ACTIVATION);

        CommandBus.send(AntispamKeys.contactPropKey, request);
    }

    protected SeatRequest.Builder buildSettings() {
        return new SeatRequest.Builder().withSeatData(SeatHelper.newSeatDataBuilder().build());
    }

    protected ProfileBuilder buildContext() {
        return new ProfileBuilder().withRegistrationCode(AppContext.get(RegistrationPage.class).getRegistrationCode()).withCountry(Settings3.getValue(UpgradeSettings.COUNTRY));
    }

    /**
     * Unlike AutomaticActivationHandler, no free product or deal codes are sent.
     */
    protected ProductCodesBuilder buildLicenseTypes() {
        return new ProductCodesBuilder().setPremiumProductCode(EmsConfig.getCurrent().getFirstPeriod(LicenseCategory.PREMIUM)).setPremiumDealCode(EmsConfig.getCurrent().getSecondPeriod(LicenseCategory.PREMIUM));
    }

    /**
     * The key goes under the node name "key", and country is added as in the automatic request.
     */
    protected ActivationRequestBuilder buildKeyRequest(String key) {
        return new ActivationRequestBuilder()
                .setActivationType(LicenseActivationType.STANDALONE_LICENSE_ACTIVATION)
                .setActivationOption(ActivationType.LICENSE_KEY)
                .setLicenseProperty(LicenseUtils.buildLicenseNode("key", key))
                .setAttribute("country", Settings3.getValue(UpgradeSettings.COUNTRY));
    }
}
