/*
 * Handles AUTOMATIC_ACTIVATION. On an activate request, or when the license state turns MISSING,
 * RESYNC_NEEDED or EXPIRED, it assembles an ActivationCommand from request attributes, premium and
 * free product codes, a registration profile and seat data. It wraps that command in an
 * ActivationDescriptor and sends it on contactPropKey. Each part comes from its own protected
 * builder method, which a subclass may override. LicenseActivationHandler, LicenseCheckHandler and
 * UpgradeActivationHandler route here when they fall back to automatic activation.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AutomaticActivationHandler extends ActivationHandlerBase {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.AUTOMATIC_ACTIVATION;
    }

    @Override
    protected boolean computeAvailable() {
        return true;
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${28}")
    public void onActivationData(ActivationRequest activationData) {
        // A null request is only logged; nothing is sent.
        if (activationData != null) {
            ActivationCommand activationRequest = new ActivationCommand.ActivationCommandBuilder().withProperties(buildRequestAttributes().buildProperties()).withApplicationProperty(buildLicenseTypes().build()).withRegistrationProperty(buildContext().build()).withAssociation(buildSettings().build()).build();
            ActivationDescriptor request = new ActivationDescriptor(getHandlerType(), activationRequest);
            // Records whether the current license is allowed, plus the caller's activation type.
            request.setLicenseAllowed(isLicenseActive());
            request.setActivationType(activationData.getActivationType());
            CommandBus.send(AntispamKeys.contactPropKey, request);
        } else {
            Logger.log(16, getClass(), "${1100}");
        }
    }

    protected ProfileBuilder buildContext() {
        return new ProfileBuilder()
                .withRegistrationCode(AppContext.get(RegistrationPage.class).getRegistrationCode())
                .withCountry(Settings3.getValue(UpgradeSettings.COUNTRY));
    }

    protected ProductCodesBuilder buildLicenseTypes() {
        // For each category, the config's first period becomes the product code and its second
        // period the deal code.
        return new ProductCodesBuilder()
                .setPremiumProductCode(EmsConfig.getCurrent().getFirstPeriod(LicenseCategory.PREMIUM))
                .setPremiumDealCode(EmsConfig.getCurrent().getSecondPeriod(LicenseCategory.PREMIUM))
                .setFreeProductCode(EmsConfig.getCurrent().getFirstPeriod(LicenseCategory.FREE))
                .setFreeDealCode(EmsConfig.getCurrent().getSecondPeriod(LicenseCategory.FREE));
    }

    protected ActivationRequestBuilder buildRequestAttributes() {
        return new ActivationRequestBuilder()
                .setActivationType(LicenseActivationType.STANDALONE_LICENSE_ACTIVATION)
                .setActivationOption(ActivationType.AUTOMATIC)
                .setAttribute("country", Settings3.getValue(UpgradeSettings.COUNTRY));
    }

    protected SeatRequest.Builder buildSettings() {
        return new SeatRequest.Builder().withSeatData(SeatHelper.newSeatDataBuilder().build());
    }

    protected boolean isLicenseActive() {
        LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        return licenseInfo.isAllowed();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${276}")
    public void onLicenseState(LicenseState licenseState) {
        // Other states do nothing; the three listed ones start activation with a new default
        // ActivationRequest.
        switch (licenseState) {
            case MISSING:
            case RESYNC_NEEDED:
            case EXPIRED:
                onActivationData(new ActivationRequest());
                break;
        }
    }
}
