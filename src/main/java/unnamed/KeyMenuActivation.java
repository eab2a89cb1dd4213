/*
 * Configures an activation setup around the activation types page, with SIM-based automatic
 * activation and three web link commands among the required handlers. The menu gets two
 * new-license link items for users with no license or an expired one, a key entry item, a
 * deactivation link for premium licenses and a captioned resync item, in two sections whose names
 * and colors are set at the end. NewLicenseActivation repeats these steps, except that it binds
 * ImsiFallbackActivation and adds no key entry item.
 */
package unnamed;

import static unnamed.ActivationGroup.EXISTING_LICENSE;
import static unnamed.ActivationGroup.NEW_LICENSE;
import static unnamed.AntitheftSettingKeys.ACTIVATION_REQUEST;
import static unnamed.LicenseState.EXPIRED;
import static unnamed.LicenseState.NO_LICENSE;
import static unnamed.LicenseState.PREMIUM;
import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_LINK;
import static unnamed.ProductModule.CUSTOMIZATION_DEACTIVATION_LINK;
import static unnamed.ProductModule.CUSTOMIZATION_SHOP_LINK;

import com.quanorix.ems.R;

@SuppressWarnings({"unchecked", "rawtypes"})
public class KeyMenuActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class,
                LicenseActivationHandler.class, SimLicenseActivation.class,
                UpgradeActivationHandler.class, LicenseKeyActivationHandler.class,
                LicenseCheckHandler.class, ActivationLink.class,
                DeactivationLink.class, ShopLink.class)
                .optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // define layout
        getPages().setRootPage(ActivationTypesPage.class);
        getPages().setAlternatePage(ActivationTypesPage.class);
        getPages().setDetailPage(null);

        // specify system menu items
        addMenuItem(resyncErrorsMenu());
        // resyncErrorsMenu() is added here, and again at the end with a caption and the
        // existing-license category.
        removeMenuItem(resyncMenu());

        // Offered only in the NO_LICENSE and EXPIRED states, in the new-license section; its type
        // equals the one ActivationLink reports.
        addMenuItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                .withType(CUSTOMIZATION_ACTIVATION_LINK)
                .withSource(ACTIVATION_REQUEST)
                .withLicenseState(NO_LICENSE).withLicenseState(EXPIRED)
                .withOptions()
                .withCaption(R.string.activation_telekom_online_caption,
                        R.string.activation_telekom_online_description,
                        R.drawable.menu_icon_license_key)
                .withCategory(NEW_LICENSE));
        // Same states and section as the item above, with the type ShopLink reports.
        addMenuItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                .withType(CUSTOMIZATION_SHOP_LINK)
                .withSource(ACTIVATION_REQUEST)
                .withLicenseState(NO_LICENSE).withLicenseState(EXPIRED)
                .withOptions()
                .withCaption(R.string.activation_telekom_shop_caption,
                        R.string.activation_telekom_shop_description,
                        R.drawable.menu_icon_shop)
                .withCategory(NEW_LICENSE));

        // The inherited key entry item gets its own caption and goes into the existing-license
        // section.
        addMenuItem(enterKeyMenu()
                .withCaption(R.string.activation_key_menu_caption,
                        R.string.activation_key_menu_description, R.drawable.menu_icon_license_key)
                .withCategory(EXISTING_LICENSE));

        // Shown only in the PREMIUM state, with the type DeactivationLink reports.
        addMenuItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                .withType(CUSTOMIZATION_DEACTIVATION_LINK)
                .withSource(ACTIVATION_REQUEST)
                .withLicenseState(PREMIUM)
                .withOptions()
                .withCaption(R.string.deactivation_telekom_online_caption,
                        R.string.deactivation_telekom_online_description,
                        R.drawable.menu_icon_license_key)
                .withCategory(EXISTING_LICENSE));

        addMenuItem(resyncErrorsMenu()
                .withCaption(R.string.activation_telekom_resync_caption,
                        R.string.activation_telekom_resync_description,
                        R.drawable.menu_icon_check_license)
                .withCategory(EXISTING_LICENSE));

        // customize main sections
        NEW_LICENSE.setNameId(R.string.activation_new_license);
        // NEW_LICENSE and EXISTING_LICENSE are static ActivationGroup members, so these setters
        // change the section names and colors for every user of them.
        NEW_LICENSE.setColorId(R.color.activation_section_green);
        EXISTING_LICENSE.setNameId(R.string.activation_i_have_a_license);
        EXISTING_LICENSE.setColorId(R.color.activation_section_gray);

        // set informative page
        getPages().setInfoPage(defaultInfoBuilder().setHelpPage(null).build());

        return true;
    }

}
