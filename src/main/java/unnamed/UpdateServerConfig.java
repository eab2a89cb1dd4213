/*
 * Supplies update settings to the update module. The update server type and mirror come from
 * stored settings. getUpdateChannel builds a descriptive string from these parts: the scan context
 * id, app version, OS release, language code, an encoded checksum of the hardware id, a signature
 * flag and three period values for the current license type. FeatureListProvider passes it to
 * UpdaterModuleSetup when offlineMode is set.
 */
package unnamed;

import android.util.Base64;

public class UpdateServerConfig extends UpdateOperationFactory
{
    @Override
    public String getAppVersionName()
    {
        // Returns a fixed string constant, not a value read at runtime.
        return "http://update.example/mobile/ad2";
    }

    @Override
    public int getUpdateServerType() {
        return Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER);
    }

    @Override
    public MirrorItem getMirrorItem() {
        return Settings3.getValue(AntivirusSettings.UPDATE_MIRROR);
    }

    @Override
    public String getUpdateChannel()
    {
        // The license type is read once, so all three period lookups refer to the same category.
        LicenseCategory licenseType = LicenseUtils2.getLicenseState().getLicenseType();

        // Placeholders are filled in order. The signature flag and the three periods fill the %d
        // fields: the flag is 1 when the signature is valid and 2 otherwise, and the periods go in
        // first, third, second order.
        String updateChannel = StringUtils.formatWithLocale(false,
                "EMS Update (Android; U; 32bit; TDB %s; BPC %s; OSR %s; PLOC %s; x32c; APP ems; HWF: %s; BEO %d; PCODE %d.%d.%d)",
                new Object[]{
                    ScanContextHolder.getContextId(),
                    AppInfo.getVersionName(),
                    Components.getComponent(ActivationCache.class).getOsRelease(),
					getLanguageCode(),
					Base64.encodeToString(CryptoUtils.crc32Digest(ComponentRegistry.getComponent(ActivationCache.class).getHardwareId()), Base64.NO_WRAP),
					AppInfo.isSignatureValid() ? 1 : 2,
                    EmsConfig.getCurrent().getFirstPeriod(licenseType),
                    EmsConfig.getCurrent().getThirdPeriod(licenseType),
                    EmsConfig.getCurrent().getSecondPeriod(licenseType)
                });
        return updateChannel;
    }
}
