/*
 * Static helpers that write license XML to a fixed debug_license file under the app's root
 * directory, hand that file path to the license module, and then ask the module to refresh.
 * installFreeLicense first installs a default premium license built by LicenseFileBuilder, then
 * overwrites the same file with the given free data. The offer helpers switch the offer-check
 * preference and record whether the offer query currently returns an offer.
 */
package unnamed;

import com.quanorix.commoncore.common.entities.OfferNotificationState;

import java.io.File;

public class DebugLicenseManager
{
    public static void installPremiumLicense(String licenseData)
    {
        // Every install writes to this same path, so each one replaces the previous file contents.
        File sourceLicense = new File(AppContext.getComponent(AppPaths.class).getRootDirectory() + "/debug_license");
        
        IoTools.writeString(sourceLicense, licenseData, "utf-8");
        // Only this premium path writes false to the override preference; the free and default
        // paths leave it as it is.
        Settings3.setValue(PrefKeys.DEBUG_LICENSE_OVERRIDE, false);

        LicenseManager3 licensingServiceModule = (LicenseManager3) AppContext.getModule(LicenseProvider.class);
        licensingServiceModule.installLicense(sourceLicense.getAbsolutePath(), LicenseCategory.PREMIUM);
        // Called after installLicense so the module re-evaluates with the new file.
        licensingServiceModule.refreshState();
    }    
    
    public static void installFreeLicense(String licenseData)
    {        
        // The default premium license is installed before the free one
        installDefaultPremiumLicense();
        
        File sourceLicense = new File(AppContext.getComponent(AppPaths.class).getRootDirectory() + "/debug_license");
        
        IoTools.writeString(sourceLicense, licenseData, "utf-8");
        
        LicenseManager3 licensingServiceModule = (LicenseManager3) AppContext.getModule(LicenseProvider.class);
        licensingServiceModule.installLicense(sourceLicense.getAbsolutePath(), LicenseCategory.FREE);
        licensingServiceModule.refreshState();
    }

    /**
     * Uses only the builder's defaults (FULL_PAID, flags 0, renewal 1, the default expiration
     * date) and installs the result as PREMIUM.
     */
    private static void installDefaultPremiumLicense()
    {        
        String licenseData = new LicenseFileBuilder().toXml();
        
        File sourceLicense = new File(AppContext.getComponent(AppPaths.class).getRootDirectory() + "/debug_license");
        
        IoTools.writeString(sourceLicense, licenseData, "utf-8");
        
        LicenseManager3 licensingServiceModule = (LicenseManager3) AppContext.getModule(LicenseProvider.class);
        licensingServiceModule.installLicense(sourceLicense.getAbsolutePath(), LicenseCategory.PREMIUM);
        licensingServiceModule.refreshState();
    }

    
    public static void refreshOfferState()
    {    
        Settings3.setValue(PrefKeys.OFFER_CHECK_ENABLED, true);        
        // A null result maps to NONE and any non-null offer maps to READY. Either way,
        // OFFER_STATE_UPDATED is sent afterwards.
        DiscountedOffer offer = (DiscountedOffer)CommandBus.queryCommand(NotificationCommands.QUERY_OFFER).getResult();
        if (offer != null)
        {
            Settings3.setValue(PrefKeys.OFFER_NOTIFICATION_STATE, OfferNotificationState.READY);
        } else
        {
            Settings3.setValue(PrefKeys.OFFER_NOTIFICATION_STATE, OfferNotificationState.NONE);
        }
        CommandBus.sendCommand(NotificationCommands.OFFER_STATE_UPDATED, true);
    }

    public static void clearOfferState()
    {
        // Removes the key instead of writing a value.
        Settings3.removeValue(PrefKeys.OFFER_CHECK_ENABLED);
    }
}
