/*
 * Configures the same USSD setup as UssdActivation, with the same handlers, SMS scope bindings and
 * pages. The USSD item goes into the menu rather than onto the info page, which is built with no
 * item and no help page.
 */
package unnamed;

import static unnamed.ActivationGroup.EXISTING_LICENSE;
import static unnamed.ActivationGroup.NEW_LICENSE;
import static unnamed.AntitheftSettingKeys.ACTIVATION_REQUEST;
import static unnamed.LicenseState.EXPIRED;
import static unnamed.LicenseState.FREE;
import static unnamed.LicenseState.NO_LICENSE;
import static unnamed.ProductModule.USSD_ACTIVATION;

import com.quanorix.ems.R;

@SuppressWarnings({"unchecked", "rawtypes"})
public class UssdMenuActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class,
                LicenseActivationHandler.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseCheckHandler.class, LicenseKeyActivationHandler.class,
                UssdActivationHandler.class, ActivationInfoLink.class).optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // SmsLicenseKeyActivation takes the key from the SMS, and SmsCancelReceiver aborts the
        // broadcast when the smsMessageCheck result is true.
        forScope(ModuleScope.PRIMARY).withHandlers(SmsLicenseKeyActivation.class)
                .withReceiver(SmsCancelReceiver.class);

        // define layout
        getPages().setRootPage(ActivationStatusPage.class);
        getPages().setAlternatePage(ActivationStatusPage.class);
        getPages().setDetailPage(PremiumPurchasePage.class);

        // specify system menu items
        removeMenuItem(resyncMenu());

        // Listed only for FREE, EXPIRED and NO_LICENSE, in the new-license section. Its type is
        // the one UssdActivationHandler reports, and that handler is available only when
        // partnerCode is not blank.
        addMenuItem(new ActivationItem.ActivationItemBuilder().withDefaults()
                .withType(USSD_ACTIVATION)
                .withSource(ACTIVATION_REQUEST)
                        .withLicenseState(FREE)
                        .withLicenseState(EXPIRED)
                        .withLicenseState(NO_LICENSE)
                .withOptions()
                .withCaption(R.string.activation_using_ussd_caption,
                        R.string.activation_using_ussd_description,
                        R.drawable.menu_icon_purchase)
                .withCategory(NEW_LICENSE));
        // PREMIUM is left out, so no key entry is listed for a premium license.
        addMenuItem(enterKeyMenu()
                .withCaption(R.string.activation_standalone_caption,
                        R.string.activation_standalone_description,
                        R.drawable.menu_icon_license_key)
                .withLicenseState(FREE)
                .withLicenseState(EXPIRED)
                .withLicenseState(NO_LICENSE)
                .withCategory(EXISTING_LICENSE));

        // set informative page
        getPages().setInfoPage(newInfoBuilder().setHelpPage(null).build());

        // customize main sections
        NEW_LICENSE.setNameId(R.string.activation_new_license);
        // These change static ActivationGroup members that are shared with the other setups
        // setting them.
        NEW_LICENSE.setColorId(R.color.activation_section_green);
        EXISTING_LICENSE.setNameId(R.string.activation_i_have_a_license);
        EXISTING_LICENSE.setColorId(R.color.activation_section_gray);

        return true;
    }
}
