/*
 * Configures an activation setup on the activation types page with a customization activation
 * detail page, binding activation and info link commands and dropping the resync menu item. The
 * info page has the full product name as title, no help page, and a web-buy link item for the
 * FREE, EXPIRED and NO_LICENSE states. The key entry item is recaptioned, listed in all four
 * license states and put in the existing-license section, whose name and color are set last.
 */
package unnamed;

import static unnamed.ActivationGroup.EXISTING_LICENSE;
import static unnamed.AntitheftSettingKeys.ACTIVATION_REQUEST;
import static unnamed.LicenseState.EXPIRED;
import static unnamed.LicenseState.FREE;
import static unnamed.LicenseState.NO_LICENSE;
import static unnamed.LicenseState.PREMIUM;
import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_LINK;

import com.quanorix.ems.R;

public class StandaloneActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class,
                LicenseActivationHandler.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseCheckHandler.class,
                LicenseKeyActivationHandler.class, ActivationLink.class, ActivationInfoLink.class)
                .optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // define layout
        getPages().setRootPage(ActivationTypesPage.class);
        getPages().setAlternatePage(ActivationTypesPage.class);
        getPages().setDetailPage(CustomizationActivationPage.class);

        // specify system menu items
        removeMenuItem(resyncMenu());

        // set informative page
        getPages().setInfoPage(newInfoBuilder().setTitle(R.string.full_product_name).setHelpPage(null)
                .setItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                        .withType(CUSTOMIZATION_ACTIVATION_LINK)
                        .withSource(ACTIVATION_REQUEST)
                        .withLicenseState(FREE).withLicenseState(EXPIRED).withLicenseState(NO_LICENSE)
                        .withOptions().withCaption(
                                R.string.activation_web_buy_license_menu_caption,
                                R.string.activation_web_buy_license_menu_description,
                                R.drawable.menu_icon_purchase)
                        .build()).build());
        // withLicenseState is chained for FREE, PREMIUM, EXPIRED and NO_LICENSE, so key entry is
        // listed for a premium license too.
        addMenuItem(enterKeyMenu()
                .withCaption(R.string.activation_standalone_caption,
                        R.string.activation_standalone_description, R.drawable.menu_icon_license_key)
                .withLicenseState(FREE).withLicenseState(PREMIUM).withLicenseState(EXPIRED).withLicenseState(NO_LICENSE)
                .withCategory(EXISTING_LICENSE));

        // customize main sections
        EXISTING_LICENSE.setNameId(R.string.activation_i_have_a_license);
        // Only EXISTING_LICENSE is customized here; NEW_LICENSE is left as it is.
        EXISTING_LICENSE.setColorId(R.color.activation_section_gray);
        return true;
    }
}
