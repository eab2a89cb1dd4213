/*
 * Configures an activation setup that opens on the activation info page, with the premium purchase
 * page as detail. It binds automatic and IMSI-required activation plus activation, info and terms
 * link commands. Its info page carries one activation link item, offered in the FREE state and
 * captioned with 0 in the icon argument.
 */
package unnamed;

import static unnamed.AntitheftSettingKeys.ACTIVATION_REQUEST;
import static unnamed.LicenseState.FREE;
import static unnamed.ProductModule.CUSTOMIZATION_ACTIVATION_LINK;

import com.quanorix.ems.R;

@SuppressWarnings({"unchecked", "rawtypes"})
public class OnlineLinkActivation extends ActivationConfigBase {

    @Override

    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseCheckHandler.class, LicenseKeyActivationHandler.class, ImsiRequiredActivation.class,
                ActivationLink.class, ActivationInfoLink.class, TermsLink.class)
                .optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // define layout
        getPages().setRootPage(ActivationInfoPage.class);
        getPages().setAlternatePage(ActivationInfoPage.class);
        // This method adds and removes no menu items, so the only activation entry it sets up is
        // the item on the info page.
        getPages().setDetailPage(PremiumPurchasePage.class);

        // set informative page
        getPages().setInfoPage(newInfoBuilder()
                .setHelpPage(null).setItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                        .withType(CUSTOMIZATION_ACTIVATION_LINK)
                        .withSource(ACTIVATION_REQUEST)
                        .withLicenseState(FREE).withOptions()
                        .withCaption(R.string.activation_telekom_online_caption, R.string.activation_telekom_online_description, 0).build())
                .build());

        return true;
    }
}
