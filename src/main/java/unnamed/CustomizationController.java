/*
 * Keeps customization settings in step with language, license and association changes, and fetches
 * customization packages from the server. The subclass's createSettings builds the settings the
 * first time a language is applied. Until then getSettings returns null and enabled-state updates
 * are skipped. Activation, reset and association changes call refreshCustomization, which resolves
 * a deal code and, when one is found, sends a download command. On success that command stores the
 * new version and applies the current language again, and every language application broadcasts
 * CUSTOMIZATION_CHANGED with the settings object.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Base class for customization controllers of all types.
 */
public abstract class CustomizationController extends AbstractHandlerOwner {
    private CustomizationSettings customizationSettings;

    /**
     * Does nothing until applyLanguage has created the settings.
     */
    private void notifyCustomizationChanged() {
        if (customizationSettings != null) {
            customizationSettings.setEnabled(isCustomizationActive());
        }
    }

    protected CustomizationSettings getSettings() {
        return customizationSettings;
    }

    /**
     * Creates a new instance of customization settings.
     *
     * @return New customization settings instance.
     */
    @NonNull
    protected abstract CustomizationSettings createSettings();

    /**
     * Get root path of customization.
     *
     * @return Path.
     */
    protected String getCustomizationRootPath() {
        // The root path is used as it is, with no separator added. Example: a root of "/data/app/"
        // gives "/data/app/customization/".
        return AppContext.get(AppPaths.class).getRootPath() + "customization/";
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${374}")
    private void onLanguageChanged(String locale) {
        applyLanguage(locale);
    }

    protected void applyLanguage(String locale) {
        if (customizationSettings == null) {
            // This is the only place the settings are created, so all later calls share one
            // instance.
            customizationSettings = createSettings();
        }
        customizationSettings.setLanguage(locale);
        notifyCustomizationChanged();

        CommandBus.execute(ExtendedEventTypes.CUSTOMIZATION_CHANGED, customizationSettings);
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory newLicenseCategory) {
        super.onLicenseTypeChanged(newLicenseCategory);
        notifyCustomizationChanged();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${280}")
    public void onActivationResult(ActivationContext result) {
        // Needs both a result code of 0 and a premium license, otherwise nothing is refreshed.
        boolean premiumActivated = result.getResult().getResult() == 0 && LicenseUtils2.isPremium();
        if (premiumActivated) {
            refreshCustomization();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        refreshCustomization();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${326}")
    public void onAssociationChanged(AssociationType newType) {
        refreshCustomization();
    }

    /**
     * Return true if customization is enabled.
     */
    protected abstract boolean isCustomizationActive();


    protected void refreshCustomization() {
        requestCustomization();
    }

    /**
     * Sends request which will download the customization package from the server
     * and update the settings.
     */
    private void requestCustomization() {
        long linkedDealCode = resolveDealCode();

        // The stored version is read before any reset, so the request below still sends the
        // previously stored version even when it has just been set to 0.
        int oldVersion = Settings3.getValue(PrefKeys.CUSTOMIZATION_VERSION);
        //reset the settings if customization was deactivated
        if (oldVersion != 0 && !isCustomizationActive()) {
            Settings3.setValue(PrefKeys.CUSTOMIZATION_VERSION, 0);
        }

        // A deal code of 0 means none was found, so no request is sent, although the version reset
        // above still takes effect.
        if (linkedDealCode != 0) {
            final String imsi = Components.getComponent(TelephonyInfo.class).getImsiHash();
            SeatHelper.sendRequest(new CustomizationDownloadCommand(new EcpRequest.ResultListener<Integer>() {
                @Override
                public void onResult(EcpResult<Integer> result) {
                    // The version reported by the server is stored first. Applying the current
                    // language again then updates the settings and broadcasts
                    // CUSTOMIZATION_CHANGED.
                    Settings3.setValue(PrefKeys.CUSTOMIZATION_VERSION, result.getData());
                    applyLanguage(CommandBus.execute(ExtendedEventTypes.CURRENT_LANGUAGE));
                }

                @Override
                public void onError(long errorCode) {
                }
            }, getCustomizationRootPath(), linkedDealCode, imsi, oldVersion));
        }
    }

    private long resolveDealCode() {
        long linkedDealCode = 0;
        LicenseInfo2 currentLicense = LicenseUtils2.getLicenseState().getLicense();
        // For a paid premium license the license's last update time is used as the code unless it
        // is 0 or 58. Every other case falls back to the IMSI-based lookup.
        if (LicenseUtils2.isPaidPremium() && currentLicense.getLastUpdateTime() != 0 && currentLicense.getLastUpdateTime() != 58) {
            linkedDealCode = currentLicense.getLastUpdateTime();
        } else { // try to find deal code based on IMSI
            String imsi = Components.getComponent(TelephonyInfo.class).getImsi();
            SimDealConfig simDealConfig = findConfigForImsi(imsi);
            // EMPTY is compared by identity, as the value findConfigForImsi returns when no rule
            // matches.
            if (simDealConfig != SimDealConfig.EMPTY) {
                linkedDealCode = simDealConfig.getDealCode();
            }
        }
        return linkedDealCode;
    }

    private SimDealConfig findConfigForImsi(String imsi) {
        SimDealConfig simConfig = SimDealConfig.EMPTY;
        for (SimDealConfig config : ProductConfig.getInstance().rules) {
            // The first matching prefix wins, so rule order decides between overlapping prefixes.
            // Example: with "2" listed before "23", the IMSI "23001" picks the "2" rule.
            if (imsi.startsWith(config.getImsiPrefix())) {
                simConfig = config;
                break;
            }
        }
        return simConfig;
    }
}
