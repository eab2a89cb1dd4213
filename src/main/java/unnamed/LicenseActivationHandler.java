/*
 * Routes activation requests and reset-time checks to the upgrade, license-check or automatic
 * activation modules, depending on the current license. It overrides neither getHandlerType nor
 * computeAvailable, so its isAvailable handler answers false.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class LicenseActivationHandler extends ActivationHandlerBase {
    @Override
    public void onReset() {
        // Nothing happens unless this module's feature is enabled; a license-level feature or a
        // special license goes straight to an upgrade.
        if (isFeatureEnabled()) {
            if (LicenseUtils2.isFeatureEnabled() || LicenseUtils2.isSpecialLicense()) {
                CommandBus.sendToModule(ProductModule.LICENSE_UPGRADE_ACTIVATION, AntitheftSettingKeys.activateUpgrade, new ActivationRequest());
            } else {
                scheduleLicenseCheck();
            }
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${281}")
    public void onActivate(final ActivationRequest activationData) {
        LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        // An allowed, non-default license is upgraded; otherwise a premium license goes to a
        // license check and everything else to automatic activation.
        if (licenseInfo.isAllowed() && License.DEFAULT != licenseInfo) {
            CommandBus.sendToModule(ProductModule.LICENSE_UPGRADE_ACTIVATION, AntitheftSettingKeys.activateUpgrade, activationData);
        } else if (LicenseUtils2.isPremium()) {
            CommandBus.sendToModule(ProductModule.LICENSE_CHECK_MODULE, AntitheftSettingKeys.checkLicense, activationData);
        } else {
            CommandBus.sendToModule(ProductModule.AUTOMATIC_ACTIVATION, AntitheftSettingKeys.activate, activationData);
        }
    }

    private void scheduleLicenseCheck() {
        ComponentRegistry.get(LocationProviderCommand.class).schedule(new Task() {
            @Override
            public void run() {
                // The feature flag is read again when the task runs, so the check is skipped if
                // the feature was enabled in the meantime.
                if (!LicenseUtils2.isFeatureEnabled()) {
                    CommandBus.sendToModule(ProductModule.LICENSE_CHECK_MODULE, AntitheftSettingKeys.checkLicense, new ActivationRequest());
                }
            }
        }, 0L, 2);

        ((LicenseManager3) LicenseUtils2.getLicenseState()).refreshState();
    }
}
