/*
 * Handles LICENSE_UPGRADE_ACTIVATION by activating with stored username and activation-code
 * credentials, taken from the premium license when there is one and from the free license
 * otherwise. onStart runs the check at most once per 24 hours, and a server result of 1 schedules
 * another check. Results with one of the listed server errors retry with free-license credentials,
 * or hand over to automatic activation when a registration code exists.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

public class UpgradeActivationHandler extends ActivationHandlerBase {
    // Server errors after which the free license is used for the upgrade
    private static final long[] errorCodes = new long[]{
            542199810,
            542199811,
            542199820,
    };

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.LICENSE_UPGRADE_ACTIVATION;
    }

    @Override
    protected boolean computeAvailable() {
        return true;
    }

    @Override
    public void onStart() {
        // Only runs when this module's feature is enabled; super.onStart runs in every case.
        if (isFeatureEnabled()) {
            LicenseProvider provider = LicenseUtils2.getLicenseState();
            provider.reset();

            final long now = DateUtils2.getCurrentTime();
            // 86,400,000 ms is 24 hours. With the default stored time 0 the first start always
            // qualifies, while a start 50,000,000 ms after the last one is skipped.
            final long scheduleTime = Settings3.getValue(UpgradeSettings.upgradeSchedule);
            // At most one upgrade attempt per day
            if (now - scheduleTime > 86400000L) {
                if (LicenseUtils2.isFeatureEnabled()) {
                    onUpgradeCheck(new ActivationRequest());
                }

               // The time is recorded even when the license feature is off and no check ran, so
               // the next attempt waits another day.
               Settings3.setValue(UpgradeSettings.upgradeSchedule, now);
            }
        }
        super.onStart();
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${36}")
    private void onUpgradeCheck(final ActivationRequest activationData) {
        LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        // Premium licenses upgrade with their own credentials; otherwise the free-license path
        // decides.
        if (LicenseUtils2.isPremium()) {
            Credentials credentials = new Credentials(
                    licenseInfo.getUsername(),
                    licenseInfo.getActivationCode()
            );
            ActivationRequest newActivationRequest = new ActivationRequest(activationData.getActivationType(), credentials);
            onUpgradeActivation(newActivationRequest);
        } else {
            activateFreeLicense(activationData);
        }
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${33}")
    public void onUpgradeActivation(ActivationRequest activationData) {
        // Anything other than a request carrying Credentials is logged and dropped.
        if (activationData == null || activationData.getData() == null || !(activationData.getData() instanceof Credentials)) {
            Logger.log(16, getClass(), "${1106}");
            return;
        }

        Credentials credentials = (Credentials) activationData.getData();
        LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();

        ActivationCommand activationRequest = new ActivationCommand.ActivationCommandBuilder()
                .withProperties(new ActivationRequestBuilder()
                        .setActivationType(LicenseActivationType.STANDALONE_LICENSE_ACTIVATION)
                        .setActivationOption(ActivationType.UP_ACTIVATION)
                        .setLicenseProperty(LicenseUtils.buildLicenseNodeFromPairs(new Pair<String, String>("uname", credentials.getUsername()), new Pair<String, String>("passwd", credentials.getPassword())))
                        .setAttribute("country", Settings3.getValue(UpgradeSettings.COUNTRY))
                        .buildProperties())
                .withAssociation(new SeatRequest.Builder().withSeatData(SeatHelper.newSeatDataBuilder().build()).build())
                .build();

        // Requested as PREMIUM, with the current license's allowed flag and the caller's
        // activation type.
        ActivationDescriptor request = new ActivationDescriptor(getHandlerType(), activationRequest, LicenseCategory.PREMIUM);
        request.setLicenseAllowed(licenseInfo.isAllowed());
        request.setActivationType(activationData.getActivationType());
        CommandBus.send(AntispamKeys.contactPropKey, request);
    }

    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    private void onActivationResult(ActivationContext result) {
        if (result.getModule() == getHandlerType()) {
            if (isKnownError(result.getResult().getServer())) {
                activateFreeLicense(new ActivationRequest(result.getActivationTag()));
            } else if (result.getResult().getServer() == 1) {
                scheduleUpgradeCheck();
            }
        }
    }

    private void scheduleUpgradeCheck() {
        ComponentRegistry.get(LocationProviderCommand.class).schedule(new Task() {
            @Override
            public void run() {
                // The scheduled task builds a fresh default request, so the original activation
                // type is not carried over.
                onUpgradeCheck(new ActivationRequest());
            }
        }, 0L, 2);
    }

    private void activateFreeLicense(ActivationRequest activationData) {
        // Without a registration code the free license's credentials are used; with one, the
        // request goes to automatic activation unchanged.
        if (StringUtils.isBlank(AppContext.get(RegistrationPage.class).getRegistrationCode())) {
            LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicenseFor(LicenseCategory.FREE);
            // Reference comparison: only the DEFAULT and NOT_AVAILABLE sentinel objects stop here.
            if (licenseInfo == License.DEFAULT || licenseInfo == License.NOT_AVAILABLE) {
                Logger.log(16, UpgradeActivationHandler.class, "${1107}");
                return;
            }

            Credentials credentials = new Credentials(
                    licenseInfo.getUsername(),
                    licenseInfo.getActivationCode()
            );

            ActivationRequest newActivationRequest = new ActivationRequest(activationData.getActivationType(), credentials);
            onUpgradeActivation(newActivationRequest);
        } else {
            CommandBus.sendToModule(ProductModule.AUTOMATIC_ACTIVATION, AntitheftSettingKeys.activate, activationData);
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
