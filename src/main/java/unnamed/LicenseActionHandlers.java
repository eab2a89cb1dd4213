/*
 * Exposes license commands as @Handler methods bound to keys declared in AntispamKeys. Purchasing
 * is allowed only when the inherited hasExpiredLicense reports an expired license. Buying and
 * renewing both go through startPurchase, which picks a store purchase or a web activation from
 * the ProductConfig anonymizeIp flag. isRenewalAllowed reads the same flag.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Handler commands used for managing license, including payment mechanisms.
 */
public class LicenseActionHandlers extends LicenseStateChecker {

    @Handler(declaredIn = AntispamKeys.class, key = "${21}")
    public boolean isPurchaseAllowed() {
        return hasExpiredLicense();
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${22}")
    public void buyLicense() {
        startPurchase(false);
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${23}")
    public void renewLicense() {
        startPurchase(true);
    }

    /**
     * With anonymizeIp set, dispatches a store purchase for a one-year license, either new or
     * renew. Otherwise it dispatches a frontend web activation request and only then posts
     * webActivationStartedProp.
     */
    private void startPurchase(boolean isRenew) {
        boolean anonymizeIp = ProductConfig.getInstance().anonymizeIp;

        if (anonymizeIp) {
            CommandBus.dispatch(isRenew ? ProductModule.GOOGLE_PLAY_EXTEND_ACTIVATION
                            : ProductModule.GOOGLE_PLAY_BUY_NEW_ACTIVATION,
                    AntitheftSettingKeys.LICENSE_PRODUCT,
                    isRenew ? LicenseDuration.LICENSE_RENEW_ONE_YEAR : LicenseDuration.LICENSE_ONE_YEAR);
        } else {
            CommandBus.dispatch(isRenew ? ProductModule.WEB_RENEW : ProductModule.WEB_ACTIVATION,
                    AntitheftSettingKeys.ACTIVATION_REQUEST,
                    new ActivationRequest(ActivationRequest.ActivationType.FRONTEND_ACTIVATION));
            CommandBus.post(SettingProperties.webActivationStartedProp);
        }
    }

    @Handler(declaredIn = AntispamKeys.class, key = "${24}")
    public boolean isRenewalAllowed() {
        boolean result = true;

        // Renewal is refused only when anonymizeIp is on, LicenseUtils2 reports premium, and the
        // license info is premium but not enabled. Every other combination returns true.
        if (ProductConfig.getInstance().anonymizeIp && LicenseUtils2.isPremium()) {

            final LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();

            if (licenseInfo.isPremium() && !licenseInfo.isEnabled()) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
