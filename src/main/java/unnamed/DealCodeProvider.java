package unnamed;

import android.support.annotation.NonNull;

/**
 * Customization by partner deal: the package of the deal linked to the license or the SIM card is
 * downloaded, and its texts and images replace the app's own while the deal is active.
 */
public class DealCodeProvider extends CustomizationController {

    @NonNull
    @Override
    protected CustomizationSettings createSettings() {
        return new CustomizationSettings() {
            @Override
            public void setLanguage(String language) {
                PackageResources.load(getCustomizationRootPath(), language);
            }

            @Override
            public void setEnabled(boolean enabled) {
                PackageResources.setDealActive(enabled);
            }
        };
    }

    /**
     * Active once a customization package has been downloaded.
     */
    @Override
    protected boolean isCustomizationActive() {
        return Settings3.getValue(PrefKeys.CUSTOMIZATION_VERSION) != 0;
    }
}
